package review;

/** Stand-in for the app store's in-app review service (not rebuilt): the review manager. */
public class ReviewClient {
    public final ReviewService service;

    public ReviewClient(ReviewService service) {
        this.service = service;
    }
}
