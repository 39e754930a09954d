package app.ads;

import android.util.Log;

public class Interstitial2Listener extends r3.b_2 {
    public final InterstitialManager manager;

    public Interstitial2Listener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(j3.k_2 adError) {

        InterstitialManager.isLoadingInterstitial2 = false;
        Log.e("Interstial2", "failed->" + adError.b);
        manager.interstitial2 = null;
    }

    @Override
    public void b(Object o) {
        r3.a_2 ad = (r3.a_2) o;
        manager.interstitial2 = ad;
        InterstitialManager.isLoadingInterstitial2 = false;
        Log.e("Interstial2", "Loaded");
        if (RemoteConfig.database.preferences.getBoolean("admobset_connect_acitivity", false)) {
            if (!RemoteConfig.getAdmobInterstitialId(true).isEmpty()) {
                Log.e("Interstial2", "Listen");
                Log.e("Interstial isLoadingAd2", String.valueOf(InterstitialManager.isLoadingInterstitial1));
                if (manager.interstitial2 != null) Log.e("Interstial2", "null");
                if (manager.interstitial2 != null) {
                    if (!InterstitialManager.isLoadingInterstitial2) {
                        Log.e("Interstial2", "Show");
                        manager.interstitial2.d(manager.activity);
                    }
                }
            }
        }

    }


}
