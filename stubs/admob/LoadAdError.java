package admob;

/** Stand-in for the mobile ads SDK (not rebuilt): the error of an ad that failed to load. */
public class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
