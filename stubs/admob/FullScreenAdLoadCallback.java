package admob;

/** Stand-in for the mobile ads SDK (not rebuilt): the callback of a full-screen ad load. */
public abstract class FullScreenAdLoadCallback {
    public abstract void onAdFailedToLoad(LoadAdError adError);

    /** The load gave an ad, a {@link FullScreenAd}. */
    public abstract void onAdLoaded(Object ad);
}
