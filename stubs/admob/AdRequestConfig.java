package admob;

/** Stand-in for the mobile ads SDK (not rebuilt): an ad request. */
public class AdRequestConfig {
    public AdRequestConfig(Builder builder) {
    }

    public static class Builder {
    }
}
