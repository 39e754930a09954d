package adsdk;

/** Stand-in for the mobile ads SDK (not rebuilt): hands load errors on to the app's ad listener. */
public final class AdListenerWrapper {
    public interface Listener {
        void onAdFailedToLoad(j3.k_2 error);
    }

    public final Listener listener;

    public AdListenerWrapper(Listener listener) {
        this.listener = listener;
    }
}
