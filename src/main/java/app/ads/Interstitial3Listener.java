package app.ads;

import android.util.Log;

public class Interstitial3Listener extends r3.b_2 {
    public final InterstitialManager manager;

    public Interstitial3Listener(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(j3.k_2 adError) {

        InterstitialManager.isLoadingInterstitial3 = false;
        Log.e("Interstial2", "failed->" + adError.b);
        manager.interstitial3 = null;
    }

    @Override
    public void b(Object o) {
        r3.a_2 ad = (r3.a_2) o;
        manager.interstitial3 = ad;
        InterstitialManager.isLoadingInterstitial3 = false;
        Log.e("Interstial3", "Loaded");

    }


}
