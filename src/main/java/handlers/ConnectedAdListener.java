package handlers;

import admob.LoadAdError;

import android.util.Log;

import adsdk.AdListenerWrapper;

import net.norrilio.app.activity.ConnectedTunnelActivity;

/** The connection screen's native ad listener: on a load error the skeleton stops. */
public final class ConnectedAdListener implements AdListenerWrapper.Listener {
    public final ConnectedTunnelActivity activity;

    public ConnectedAdListener(ConnectedTunnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.e("NativeAd", "failed->" + error.message);
        activity.skeletonLayout.stopLoading();
    }
}
