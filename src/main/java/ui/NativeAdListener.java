package ui;

import admob.LoadAdError;

import android.util.Log;

import adsdk.AdListenerWrapper;

import net.norrilio.app.activity.MainActivity;

/** The main screen's native ad listener: on a load error the skeleton stops. */
public final class NativeAdListener implements AdListenerWrapper.Listener {
    public final MainActivity activity;

    public NativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.e("NativeAd", "failed->" + error.message);
        activity.skeletonLayout.stopLoading();
    }
}
