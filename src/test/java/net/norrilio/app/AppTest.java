package net.norrilio.app;

import static org.robolectric.Shadows.shadowOf;

import admob.FullScreenAd;
import admob.FullScreenContentCallback;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import app.ads.InterstitialManager;
import app.ads.RemoteConfig;

import broadcast.LocalBroadcastManager;

import core.VpnController;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.norrilio.app.activity.MainActivity;
import net.norrilio.app.get.MyApplicationClass;
import net.norrilio.app.myTools.AppOpenManager;
import net.norrilio.app.myTools.mDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import store.PreferenceStoreFactory;

/** The app's statics outlive one test in Robolectric's sandbox, and so do earlier tests' receivers: each test starts anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        RemoteConfig.database = new mDatabase();
        RemoteConfig.prefs = PreferenceStoreFactory.create(app);
        RemoteConfig.primaryList = "";
        RemoteConfig.secondaryList = "";
        RemoteConfig.connectionStarted = false;
        OpenVPNService.currentState = "";
        VpnController.management = null;
        VpnController.vpnProcess = null;
        InterstitialManager.isLoadingInterstitial1 = false;
        InterstitialManager.isLoadingInterstitial2 = false;
        InterstitialManager.isLoadingInterstitial3 = false;
        AppOpenManager.isShowingAd = false;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.receivers.clear();
        broadcasts.actions.clear();
    }

    /** The preferences the app keeps the chosen server in. */
    protected static SharedPreferences servers() {
        return MyApplicationClass.context.getSharedPreferences("", 0);
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits, bounded, for work of other threads delivered on the main looper. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(50);
        }
    }

    /** MainActivity as the launcher starts it, the splash passed. */
    protected static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(9000);
        return activity;
    }

    /** Answers the VPN permission request that the activity made: granted. */
    protected static void grantVpnPermission(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** Runs the engine as Android would for the next service start the app asked for, and gives its intent. */
    protected Intent runNextEngineStart() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(OpenVPNService.class, intent).create().startCommand(0, 1);
        return intent;
    }

    /** Gives a flag that turns true when the full-screen ad is shown. */
    protected static boolean[] watchShown(FullScreenAd ad) {
        boolean[] shown = {false};
        ad.callback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        };
        return shown;
    }

    protected static Intent state(String state) {
        return new Intent("connectionState").putExtra("state", state);
    }
}
