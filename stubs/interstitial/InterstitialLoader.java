package interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import admob.AdRequestConfig;
import admob.FullScreenAd;
import admob.FullScreenAdLoadCallback;
import admob.LoadAdError;

/**
 * Stand-in for the mobile ads SDK (not rebuilt): loads a full-screen ad. A unit id gives an ad, an empty one
 * a load error; either reaches the callback on the main thread, after the time a load takes.
 */
public final class InterstitialLoader {
    public static final long LOAD_MILLIS = 200;

    public static void load(Context context, String adUnitId, AdRequestConfig request, FullScreenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
            } else {
                callback.onAdLoaded(new FullScreenAd());
            }
        }, LOAD_MILLIS);
    }
}
