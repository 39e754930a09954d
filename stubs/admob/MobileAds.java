package admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the mobile ads SDK (not rebuilt): its initialisation, which calls back on the main thread. */
public final class MobileAds {
    public interface OnInitialized {
        void onInitialized(Object status);
    }

    public static void initialize(Context context, OnInitialized listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(context));
    }
}
