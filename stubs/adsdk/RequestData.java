package adsdk;

/** Stand-in for the mobile ads SDK (not rebuilt): an ad request. */
public final class RequestData {
    public RequestData(RequestBuilder builder) {
    }
}
