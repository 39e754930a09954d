package app.ads;

import android.app.Activity;
import android.util.Log;

import admob.AdRequestConfig;
import interstitial.InterstitialLoader;

public class InterstitialManager {

    public Activity activity;
    public r3.a_2 interstitial1;
    public r3.a_2 interstitial2;
    public r3.a_2 interstitial3;
    public static boolean isLoadingInterstitial1;
    public static boolean isLoadingInterstitial2;
    public static boolean isLoadingInterstitial3;

    public InterstitialManager(Activity activity) {
        this.activity = activity;
    }

    public void loadFirstInterstitial() {
        if (RemoteConfig.database.preferences.getBoolean("admob_on_connect_click", false)) {
            if (!RemoteConfig.getAdmobInterstitialId(true).isEmpty()) {
                if (RemoteConfig.database.preferences.getInt("currentSecLoad1", 0) != RemoteConfig.getCurrentSecond()) {
                    RemoteConfig.database.putInt("currentSecLoad1", RemoteConfig.getCurrentSecond());
                    isLoadingInterstitial1 = true;
                    AdRequestConfig adRequest = new AdRequestConfig(new AdRequestConfig.Builder());
                    InterstitialLoader.load(activity, RemoteConfig.getAdmobInterstitialId(false), adRequest, new r3.b_2() {
                        @Override
                        public void a(j3.k_2 adError) {
                            String adErroradrError1 = adError.b;
                            Log.i("TAG", adErroradrError1);
                            isLoadingInterstitial1 = false;
                            Log.e("Interstial1", "failed->" + adError.b);
                            interstitial1 = null;
                        }

                        @Override
                        public void b(Object o) {
                            r3.a_2 ad = (r3.a_2) o;
                            interstitial1 = ad;
                            isLoadingInterstitial1 = false;
                            Log.e("Interstial1", "Loaded");

                        }
                    });
                }
            }
        }
    }

    public void showIn(Activity activity) {
        if (interstitial1 != null) {
            interstitial1.d(activity);
        }
    }
}
