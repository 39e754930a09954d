package nativead;

import net.norrilio.app.activity.MainActivity;

/** Keeps the main screen's loaded native ad, destroying an earlier one, and stops the skeleton. */
public final class NativeAdLoadedHandler implements NativeAdHandle.OnLoadedListener {
    public final MainActivity activity;

    public NativeAdLoadedHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAdHandle ad) {
        if (activity.nativeAdRef != null) {
            activity.nativeAdRef.destroy();
        }
        activity.nativeAdRef = ad;
        activity.skeletonLayout.stopLoading();
    }
}
