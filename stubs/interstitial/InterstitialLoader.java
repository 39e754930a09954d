package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import admob.AdRequestConfig;

/**
 * Stand-in for the mobile ads SDK (not rebuilt): loads a full-screen ad. A unit id gives an ad, an empty one
 * a load error; either reaches the callback on the main thread, after the time a load takes.
 */
public final class InterstitialLoader {
    public static final long LOAD_MILLIS = 200;

    public static void load(Context context, String adUnitId, AdRequestConfig request, r3.b_2 callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId.isEmpty()) {
                callback.a(new j3.k_2("Invalid ad unit id"));
            } else {
                callback.b(new r3.a_2());
            }
        }, LOAD_MILLIS);
    }
}
