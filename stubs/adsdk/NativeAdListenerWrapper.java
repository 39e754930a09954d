package adsdk;

import nativead.NativeAdHandle;

/** Stand-in for the mobile ads SDK (not rebuilt): hands loaded native ads on to the app's listener. */
public final class NativeAdListenerWrapper {
    public final NativeAdHandle.OnLoadedListener listener;

    public NativeAdListenerWrapper(NativeAdHandle.OnLoadedListener listener) {
        this.listener = listener;
    }
}
