package admob;

import android.app.Activity;

/** Stand-in for the mobile ads SDK (not rebuilt): a loaded full-screen ad (interstitial or app-open). */
public class FullScreenAd {
    public FullScreenContentCallback callback;

    /** Shows the ad: its callback hears that it was shown, then dismissed. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
