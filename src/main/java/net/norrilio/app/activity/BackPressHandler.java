package net.norrilio.app.activity;

import android.widget.Toast;

import app.ads.InterstitialManager;
import app.ads.RemoteConfig;

/** Back on the main screen: the first press warns, the second shows the after-exit ad when loaded and leaves. */
public final class BackPressHandler {
    public static void handle() {
        InterstitialManager manager = RemoteConfig.mainInterstitialManager;
        if (!RemoteConfig.database.preferences.getBoolean("onePressBack", false)) {
            RemoteConfig.database.putBoolean("onePressBack", true);
            Toast.makeText(manager.activity, "Press back again to exit", Toast.LENGTH_SHORT).show();
            return;
        }
        if (manager.interstitial3 != null) {
            manager.interstitial3.show(manager.activity);
        }
        manager.activity.finish();
    }
}
