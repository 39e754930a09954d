/*
 * Robolectric tests of the ad paths, run on AppTest's per-test reset. They cover the connection
 * screen's interstitial, native ads on both screens and their destruction with the activity, the
 * error paths for an empty ad unit id, and the app-open ad shown on resume. Each test stores flags
 * and unit ids in RemoteConfig.database, builds activities, then idles the main looper for 300 ms
 * so that posted load callbacks run before the asserts.
 */
package net.norrilio.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import admob.AdRequestConfig;
import admob.FullScreenAd;

import adsdk.AdListenerWrapper;
import adsdk.AdLoaderDelegate;
import adsdk.NativeAdImpl;

import android.os.RemoteException;

import app.ads.AppOpenCallback;
import app.ads.Interstitial2Listener;
import app.ads.InterstitialManager;
import app.ads.RemoteConfig;

import handlers.ConnectedAdListener;

import interstitial.InterstitialLoader;

import net.norrilio.app.activity.ConnectedTunnelActivity;
import net.norrilio.app.activity.MainActivity;
import net.norrilio.app.myTools.AppOpenManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdsTest extends AppTest {
    @Test
    public void theConnectionScreenLoadsItsInterstitial() {
        RemoteConfig.database.putBoolean("admobset_connect_acitivity", true);
        RemoteConfig.database.putString("admob_interstitial", "connected-unit");
        RemoteConfig.database.putInt("currentSecLoad2", -1);
        Robolectric.buildActivity(ConnectedTunnelActivity.class).setup();
        idle(300);

        // After the load callback, the loading flag must be cleared and the ad kept on the shared
        // manager.
        assertFalse(InterstitialManager.isLoadingInterstitial2);
        assertNotNull(RemoteConfig.interstitialManager.interstitial2);
    }

    @Test
    public void nativeAdsFillBothScreensAndGoWithThem() {
        RemoteConfig.database.putBoolean("admob_is_native", true);
        RemoteConfig.database.putString("admob_native", "native-unit");
        RemoteConfig.database.putInt("lastMinLoadNativeAd", -1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(300);
        // A null skeleton background means its loading was stopped, which the loaded-ad listener
        // does.
        assertNull(main.get().skeletonLayout.getBackground());
        assertNotNull(main.get().nativeAdRef);
        NativeAdImpl mainAd = (NativeAdImpl) main.get().nativeAdRef;
        // Destroying the activity must destroy its native ad, checked through the destroyed flag
        // of the concrete NativeAdImpl.
        main.destroy();
        assertTrue(mainAd.destroyed);

        ActivityController<ConnectedTunnelActivity> connected = Robolectric.buildActivity(ConnectedTunnelActivity.class).setup();
        idle(300);
        assertNull(connected.get().skeletonLayout.getBackground());
        NativeAdImpl ad = (NativeAdImpl) connected.get().nativeAd;
        connected.destroy();
        assertTrue(ad.destroyed);
    }

    @Test
    public void anEmptyAdUnitIdEndsInTheLoadErrorPaths() throws RemoteException {
        ConnectedTunnelActivity activity = Robolectric.buildActivity(ConnectedTunnelActivity.class).setup().get();
        InterstitialManager manager = RemoteConfig.interstitialManager;
        // A stale ad and a set loading flag go in first, so the asserts show that the failure path
        // cleared both.
        manager.interstitial2 = new FullScreenAd();
        InterstitialManager.isLoadingInterstitial2 = true;
        // With an empty ad unit id the interstitial load fails and reaches the error path of
        // Interstitial2Listener.
        InterstitialLoader.load(activity, "", new AdRequestConfig(new AdRequestConfig.Builder()), new Interstitial2Listener(manager));
        activity.skeletonLayout.startLoading();
        // The native loader also gets an empty id, so its failure reaches ConnectedAdListener,
        // which must stop the skeleton started just above.
        AdLoaderDelegate loader = new AdLoaderDelegate("");
        loader.setAdListener(new AdListenerWrapper(new ConnectedAdListener(activity)));
        loader.load(null);
        idle(300);

        assertNull(manager.interstitial2);
        assertFalse(InterstitialManager.isLoadingInterstitial2);
        assertNull(activity.skeletonLayout.getBackground());
        assertNull(activity.nativeAd);
    }

    @Test
    public void theAppOpenAdShowsWhenAnActivityComesToTheFrontAndReloads() {
        RemoteConfig.database.putBoolean("admobset_adopen", true);
        RemoteConfig.database.putString("admob_adopen", "open-unit");
        // Built directly from the test application, so the test can read this instance's
        // appOpenAd.
        AppOpenManager manager = new AppOpenManager(app);
        idle(300);
        FullScreenAd first = manager.appOpenAd;
        assertNotNull(first);

        // Resuming a new activity must make the manager attach an AppOpenCallback to the first ad
        // and show it.
        Robolectric.buildActivity(ConnectedTunnelActivity.class).setup();
        idle(300);
        assertTrue(first.callback instanceof AppOpenCallback);
        assertFalse(AppOpenManager.isShowingAd);
        // A different, non-null ad afterwards shows that a replacement was loaded once the first
        // one was shown.
        assertNotSame(first, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
    }
}
