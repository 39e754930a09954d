package adsdk;

/** Stand-in for the mobile ads SDK (not rebuilt): a loader that loads nothing, used when building one failed. */
public final class EmptyAdLoader extends AdLoaderDelegate {
    public EmptyAdLoader(EmptyAdLoaderDelegate delegate) {
        super("");
    }

    @Override
    public void load(RequestData request) {
    }
}
