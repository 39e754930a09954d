package adsdk;

import admob.LoadAdError;

/** Stand-in for the mobile ads SDK (not rebuilt): hands load errors on to the app's ad listener. */
public final class AdListenerWrapper {
    public interface Listener {
        void onAdFailedToLoad(LoadAdError error);
    }

    public final Listener listener;

    public AdListenerWrapper(Listener listener) {
        this.listener = listener;
    }
}
