package errors;

/** Stand-in for the app store's in-app review service (not rebuilt): the error of a review request. */
public class ReviewError extends Exception {
    public ReviewError(int errorCode, int type) {
        super("Review error " + errorCode);
    }
}
