package adsdk;

/** Stand-in for the mobile ads SDK (not rebuilt): the delegate of a loader that loads nothing. */
public final class EmptyAdLoaderDelegate {
}
