/*
 * Registers itself for activity lifecycle callbacks and starts loading a full-screen app-open ad
 * at construction. The load runs only when the stored admobset_adopen flag is true and the id read
 * with true is not empty. A loaded ad is kept in appOpenAd. Each onActivityResumed then attaches
 * an AppOpenCallback built with this manager and shows that ad, unless isShowingAd is set. The
 * other lifecycle callbacks do nothing.
 */
package net.norrilio.app.myTools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import admob.AdRequestConfig;
import admob.FullScreenAd;
import admob.FullScreenAdLoadCallback;
import admob.LoadAdError;

import app.ads.AppOpenCallback;
import app.ads.RemoteConfig;

import interstitial.InterstitialLoader;

import net.norrilio.app.get.MyApplicationClass;

/** Loads the app-open ad when it is switched on, and shows it when an activity comes to the front. */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every manager instance shares it; while it is true, resumed activities show no
     * ad.
     */
    public static boolean isShowingAd = false;
    public FullScreenAd appOpenAd = null;

    public AppOpenManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void loadAd() {
        // Either an off flag or an empty id returns before any request, which leaves appOpenAd as
        // it was, null for a new manager.
        if (!RemoteConfig.database.preferences.getBoolean("admobset_adopen", false)
                || RemoteConfig.getAdmobAdOpenId(true).isEmpty()) {
            return;
        }
        InterstitialLoader.load(MyApplicationClass.context,
                RemoteConfig.getAdmobAdOpenId(false), new AdRequestConfig(new AdRequestConfig.Builder()), new FullScreenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("AppOpen", "failed->" + adError.message);
                    }

                    @Override
                    public void onAdLoaded(Object ad) {
                        // Set only on success; a failure is just logged and leaves any earlier ad
                        // in place.
                        appOpenAd = (FullScreenAd) ad;
                    }
                });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!isShowingAd && appOpenAd != null) {
            // The callback is attached just before show, so each showing reports to this manager.
            appOpenAd.callback = new AppOpenCallback(this);
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
