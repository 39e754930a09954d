package admob;

import android.content.Context;

import adsdk.AdLoaderDelegate;
import adsdk.RequestParcels;

/** Stand-in for the mobile ads SDK (not rebuilt): a built native ad loader. */
public class NativeAdLoader {
    public final Context context;
    public final AdLoaderDelegate loader;
    public final RequestParcels parcels;

    public NativeAdLoader(Context context, AdLoaderDelegate loader, RequestParcels parcels) {
        this.context = context;
        this.loader = loader;
        this.parcels = parcels;
    }
}
