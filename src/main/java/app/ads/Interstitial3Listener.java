/*
 * Load callback for the third interstitial slot: it fills or clears manager.interstitial3 and
 * resets isLoadingInterstitial3. Unlike the second slot's listener, it never shows the ad and
 * leaves that to whoever reads the field.
 */
package app.ads;

import admob.FullScreenAd;
import admob.FullScreenAdLoadCallback;
import admob.LoadAdError;

import android.util.Log;

public class Interstitial3Listener extends FullScreenAdLoadCallback {
    public final InterstitialManager manager;

    public Interstitial3Listener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

        InterstitialManager.isLoadingInterstitial3 = false;
        Log.e("Interstial2", "failed->" + adError.message);
        manager.interstitial3 = null;
    }

    @Override
    public void onAdLoaded(Object o) {
        manager.interstitial3 = (FullScreenAd) o;
        InterstitialManager.isLoadingInterstitial3 = false;
        Log.e("Interstial3", "Loaded");

    }


}
