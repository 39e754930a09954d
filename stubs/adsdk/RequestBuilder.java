package adsdk;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the mobile ads SDK (not rebuilt): the builder of an ad request. */
public final class RequestBuilder {
    public final List<String> tags = new ArrayList<>();
}
