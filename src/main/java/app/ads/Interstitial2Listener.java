/*
 * Load callback for the second interstitial slot of an InterstitialManager. It stores or clears
 * manager.interstitial2, resets the static loading flag, and after a successful load may show the
 * ad at once on manager.activity.
 */
package app.ads;

import admob.FullScreenAd;
import admob.FullScreenAdLoadCallback;
import admob.LoadAdError;

import android.util.Log;

public class Interstitial2Listener extends FullScreenAdLoadCallback {
    public final InterstitialManager manager;

    public Interstitial2Listener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

        // Clearing both the flag and the slot returns this slot to its idle state.
        InterstitialManager.isLoadingInterstitial2 = false;
        Log.e("Interstial2", "failed->" + adError.message);
        manager.interstitial2 = null;
    }

    @Override
    public void onAdLoaded(Object o) {
        manager.interstitial2 = (FullScreenAd) o;
        InterstitialManager.isLoadingInterstitial2 = false;
        Log.e("Interstial2", "Loaded");
        // The ad is shown at once only when the admobset_connect_acitivity preference is on and
        // getAdmobInterstitialId(true) returns a non-empty id.
        if (RemoteConfig.database.preferences.getBoolean("admobset_connect_acitivity", false)) {
            if (!RemoteConfig.getAdmobInterstitialId(true).isEmpty()) {
                Log.e("Interstial2", "Listen");
                Log.e("Interstial isLoadingAd2", String.valueOf(InterstitialManager.isLoadingInterstitial1));
                if (manager.interstitial2 != null) Log.e("Interstial2", "null");
                if (manager.interstitial2 != null) {
                    // The flag was set to false a few lines above, so this check passes whenever
                    // the ad is non-null.
                    if (!InterstitialManager.isLoadingInterstitial2) {
                        Log.e("Interstial2", "Show");
                        manager.interstitial2.show(manager.activity);
                    }
                }
            }
        }

    }


}
