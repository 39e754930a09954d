/*
 * Reacts to the full-screen events of an app-open ad for one AppOpenManager. It keeps the static
 * isShowingAd flag in step with what is on screen and starts a new load once the ad is dismissed.
 */
package app.ads;

import admob.AdError;
import admob.FullScreenContentCallback;

import net.norrilio.app.myTools.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Drop the current ad, clear the showing flag and load the next one.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    /**
     * A failed show changes no state, so appOpenAd stays set and isShowingAd keeps whatever value
     * it had.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
