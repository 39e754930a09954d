package adlog;

import android.util.Log;

/** Stand-in for the mobile ads SDK (not rebuilt): its log. */
public final class AdLogger {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
