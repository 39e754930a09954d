/*
 * Covers main-screen actions other than connecting: sharing, opening the connection screen, the
 * two-step back press with the after-exit interstitial, and the update prompt gated on version.
 * Each test seeds RemoteConfig or OpenVPNService static state before launchMain(), then inspects
 * started intents, toasts, dialogs and whether the activity is finishing.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.ads.RemoteConfig;

import de.blinkt.openvpn.core.OpenVPNService;

import net.norrilio.app.activity.ConnectedTunnelActivity;
import net.norrilio.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {
    @Test
    public void shareSendsTheStoreAddressInAChooser() {
        MainActivity activity = launchMain();
        // ShareApp is called with a null view. It should start a chooser that wraps an ACTION_SEND
        // carrying the store page address as text.
        activity.ShareApp(null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=net.norrilio.app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theIpRowOpensTheConnectionScreen() {
        MainActivity activity = launchMain();
        // Clicking the IP row should start ConnectedTunnelActivity, which is checked through the
        // started intent's component class name.
        activity.ipLayout.performClick();

        assertEquals(ConnectedTunnelActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backWarnsFirstThenShowsTheAfterExitAdAndLeaves() {
        // A connected state and the after-exit ad keys are set before launch. The first back press
        // only shows a toast, and the second shows interstitial3 and finishes the activity.
        OpenVPNService.currentState = "CONNECTED";
        RemoteConfig.database.putBoolean("admob_after_exit", true);
        RemoteConfig.database.putString("admob_interstitial", "after-exit-unit");
        RemoteConfig.database.putInt("currentSecLoad3", -1);
        MainActivity activity = launchMain();
        boolean[] shown = watchShown(RemoteConfig.mainInterstitialManager.interstitial3);

        activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(shown[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theUpdatePromptShowsOnlyForANewerVersion() {
        // The last argument is the advertised version. With 1, which equals the installed version
        // code that RemoteConfigTest reads, no dialog appears. With 5 the prompt shows.
        RemoteConfig.saveUpdateSettings(1, true, "New version", "Please update", "https://example.org/app", "", 1);
        launchMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        RemoteConfig.saveUpdateSettings(2, true, "New version", "Please update", "https://example.org/app", "", 5);
        MainActivity activity = launchMain();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals("New version", shadowOf(prompt).getTitle().toString());
        // The positive button of the update prompt is clicked, then a short idle lets any
        // resulting intent be queued.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // UrlOpenClickListener stops at its hidden intent flags: nothing opens, the screen stays
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
