package r3;

import android.app.Activity;

/** Stand-in for the mobile ads SDK (not rebuilt): a loaded full-screen ad (interstitial or app-open). */
public class a_2 {
    public j3.j_2 callback;

    /** Shows the ad: its callback hears that it was shown, then dismissed. */
    public void d(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
