package adsdk;

import android.content.Context;

/** Stand-in for the mobile ads SDK (not rebuilt): builds the native ad loader of a unit id. */
public final class AdLoaderTask {
    public final String adUnitId;

    public AdLoaderTask(ClientFactory factory, Context context, String adUnitId, AdapterCreator adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object run(Context context, boolean remote) {
        return new AdLoaderDelegate(adUnitId);
    }
}
