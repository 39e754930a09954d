package adcallbacks;

import nativead.NativeAdHandle;

import net.norrilio.app.activity.ConnectedTunnelActivity;

/** Keeps the connection screen's loaded native ad, destroying an earlier one, and stops the skeleton. */
public final class NativeAdLoadedListener implements NativeAdHandle.OnLoadedListener {
    public final ConnectedTunnelActivity activity;

    public NativeAdLoadedListener(ConnectedTunnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAdHandle ad) {
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = ad;
        activity.skeletonLayout.stopLoading();
    }
}
