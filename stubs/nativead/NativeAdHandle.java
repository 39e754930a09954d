package nativead;

/** Stand-in for the mobile ads SDK (not rebuilt): a native ad. */
public abstract class NativeAdHandle {
    public interface OnLoadedListener {
        void onNativeAdLoaded(NativeAdHandle ad);
    }

    public abstract void destroy();
}
