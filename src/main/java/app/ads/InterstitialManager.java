/*
 * Holds up to three interstitial ads for one activity and loads the first one on demand, while
 * Interstitial2Listener and Interstitial3Listener fill the other two slots. The loading flags are
 * static and so shared by every manager, but the ads themselves belong to each instance.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import admob.AdRequestConfig;
import admob.FullScreenAd;
import admob.FullScreenAdLoadCallback;
import admob.LoadAdError;
import interstitial.InterstitialLoader;

public class InterstitialManager {

    public Activity activity;
    public FullScreenAd interstitial1;
    public FullScreenAd interstitial2;
    public FullScreenAd interstitial3;
    /**
     * Set while a load for the matching slot is in flight; the load callbacks reset it to false.
     */
    public static boolean isLoadingInterstitial1;
    public static boolean isLoadingInterstitial2;
    public static boolean isLoadingInterstitial3;

    public InterstitialManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts a load only when the admob_on_connect_click preference is on and
     * getAdmobInterstitialId(true) is non-empty.
     */
    public void loadFirstInterstitial() {
        if (RemoteConfig.database.preferences.getBoolean("admob_on_connect_click", false)) {
            if (!RemoteConfig.getAdmobInterstitialId(true).isEmpty()) {
                // The current second is stored before loading, so two calls that see the same
                // getCurrentSecond() value start only one load.
                if (RemoteConfig.database.preferences.getInt("currentSecLoad1", 0) != RemoteConfig.getCurrentSecond()) {
                    RemoteConfig.database.putInt("currentSecLoad1", RemoteConfig.getCurrentSecond());
                    isLoadingInterstitial1 = true;
                    AdRequestConfig adRequest = new AdRequestConfig(new AdRequestConfig.Builder());
                    // The emptiness check above uses getAdmobInterstitialId(true), while the load
                    // itself uses getAdmobInterstitialId(false).
                    InterstitialLoader.load(activity, RemoteConfig.getAdmobInterstitialId(false), adRequest, new FullScreenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            Log.i("TAG", adError.message);
                            isLoadingInterstitial1 = false;
                            Log.e("Interstial1", "failed->" + adError.message);
                            interstitial1 = null;
                        }

                        @Override
                        public void onAdLoaded(Object o) {
                            interstitial1 = (FullScreenAd) o;
                            isLoadingInterstitial1 = false;
                            Log.e("Interstial1", "Loaded");

                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the first slot's ad in the given activity, which may differ from the one stored at
     * construction. It does nothing while the slot is empty and does not clear the slot after
     * showing.
     */
    public void showIn(Activity activity) {
        if (interstitial1 != null) {
            interstitial1.show(activity);
        }
    }
}
