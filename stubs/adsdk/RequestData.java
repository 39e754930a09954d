package adsdk;

import java.util.List;

/** Stand-in for the mobile ads SDK (not rebuilt):  an ad request. */
public final class RequestData {
    public final List<String> tags;

    public RequestData(RequestBuilder builder) {
        tags = builder.tags;
    }
}
