/*
 * Runs the main screen's connect and disconnect cycle against the VPN service under Robolectric. A
 * connection goes through these steps: store the server name and profile in the servers
 * preferences, click the connect button, grant the VPN permission, run the queued engine start
 * intent, then idle until the service reports CONNECTED. The tests watch the status text,
 * OpenVPNService.currentState, VpnController.management and notifications. Engine states reach the
 * screen as local broadcasts built by AppTest's state(), and ad behaviour is driven by
 * RemoteConfig.database keys set before launch.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ads.RemoteConfig;

import broadcast.LocalBroadcastManager;

import core.VpnController;

import de.blinkt.openvpn.core.OpenVPNService;

import net.norrilio.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ConnectionTest extends AppTest {
    /**
     * A minimal profile with a single remote line. The engine start intent carries it after the
     * server name and a newline.
     */
    private static final String PROFILE = "client\nremote 127.0.0.1 1194\ndev tun";

    /**
     * Shared path to a connected screen. The final one-second idle lets the started service report
     * CONNECTED before the caller acts.
     */
    private MainActivity connect() {
        servers().edit().putString("", "japan").putString("ZmlsZQ==", PROFILE).commit();
        MainActivity activity = launchMain();
        activity.connectButtonLayout.performClick();
        grantVpnPermission(activity);
        runNextEngineStart();
        idle(1000);
        return activity;
    }

    @Test
    public void connectStartsTheEngineWithTheStoredProfileAndShowsTheOnConnectAd() {
        RemoteConfig.database.putBoolean("admob_on_connect_click", true);
        RemoteConfig.database.putString("admob_interstitial", "on-connect-unit");
        // The two ad keys and currentSecLoad1 are written before launch so the main interstitial
        // manager is set up for the on-connect ad. watchShown records when interstitial1 is shown.
        RemoteConfig.database.putInt("currentSecLoad1", -1);
        servers().edit().putString("", "japan").putString("ZmlsZQ==", PROFILE).commit();
        MainActivity activity = launchMain();
        boolean[] shown = watchShown(RemoteConfig.mainInterstitialManager.interstitial1);

        activity.connectButtonLayout.performClick();
        // The click switches the status to "CONNECTING…" at once, before permission is granted.
        assertEquals("CONNECTING\u2026", activity.statusText.getText().toString());
        grantVpnPermission(activity);
        Intent start = runNextEngineStart();
        // The profile extra is the server name, a newline and the stored profile. The user extra
        // is the server name alone.
        assertEquals("japan\n" + PROFILE, start.getStringExtra("profile"));
        assertEquals("japan", start.getStringExtra("user"));
        idle(1000);
        assertEquals("CONNECTED", OpenVPNService.currentState);
        assertEquals("CONNECTED", activity.statusText.getText().toString());
        // The ad is not shown at the moment of connection; it appears within the next 600 ms of
        // idle.
        assertFalse(shown[0]);
        idle(600);
        assertTrue(shown[0]);
    }

    @Test
    public void engineStatesAndTrafficShowWhileTheScreenListens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Nine seconds of idle gets the screen past its splash before broadcasts are sent.
        idle(9000);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // RECONNECTING reads as "CONNECTING…" and shows the power-off animation. The byteIn value
        // lands in the upload text and byteOut in the download text, as the assertions expect.
        broadcasts.sendBroadcast(state("RECONNECTING").putExtra("byteIn", "12 KB").putExtra("byteOut", "3 KB"));
        idle(10);
        assertEquals("CONNECTING\u2026", activity.statusText.getText().toString());
        assertEquals(View.VISIBLE, activity.powerOffAnimation.getVisibility());
        assertEquals("3 KB", activity.downloadText.getText().toString());
        assertEquals("12 KB", activity.uploadText.getText().toString());

        // AUTH also reads as connecting, and its byteIn value replaces the upload text.
        broadcasts.sendBroadcast(state("AUTH").putExtra("byteIn", "20 KB"));
        idle(10);
        assertEquals("CONNECTING\u2026", activity.statusText.getText().toString());
        assertEquals("20 KB", activity.uploadText.getText().toString());

        // After pause the screen no longer takes these broadcasts, so the 99 KB update never
        // reaches the upload text.
        controller.pause();
        broadcasts.sendBroadcast(state("RECONNECTING").putExtra("byteIn", "99 KB"));
        idle(10);
        assertEquals("20 KB", activity.uploadText.getText().toString());
    }

    @Test
    public void authFailedSwitchesToTheStoredThirdProfile() {
        String third = "remote 127.0.0.1 1195 udp";
        // The stored server value is JSON whose ovpn_file array has three entries, and only the
        // third carries a profile line.
        servers().edit().putString("", "{\"ovpn_file\":[{},{},{\"\":\"" + third + "\"}]}").commit();
        launchMain();
        // A profile with an auth-user-pass line and an empty user is expected to end in the
        // service's authentication-failure path.
        Intent failing = new Intent(app, OpenVPNService.class).putExtra("profile", PROFILE + "\nauth-user-pass").putExtra("user", "");
        Robolectric.buildService(OpenVPNService.class, failing).create().startCommand(0, 1);
        idle(1000);

        // The failure stores the third profile and starts the service again. The restart's profile
        // extra is the third profile twice, joined by a newline.
        assertEquals(third, servers().getString("ZmlsZQ==", null));
        assertEquals(third + "\n" + third, shadowOf(app).getNextStartedService().getStringExtra("profile"));
    }

    @Test
    public void aLongWaitShowsTheWaitSheetWithRestartAndDismiss() {
        MainActivity activity = launchMain();
        // A WAIT state left for 16 seconds opens the quick dialog sheet. Restart hides the sheet
        // and starts an activity for result.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(state("WAIT"));
        idle(16000);
        assertEquals(View.VISIBLE, activity.quickDialogLayout.getVisibility());
        activity.restartText.performClick();
        assertEquals(View.GONE, activity.quickDialogLayout.getVisibility());
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(state("WAIT"));
        idle(1000);
        // Dismissing within the wait keeps the sheet hidden even after a further 16 seconds.
        activity.dismissButton.performClick();
        idle(16000);
        assertEquals(View.GONE, activity.quickDialogLayout.getVisibility());
    }

    @Test
    public void disconnectStopsTheEngineAndWarns() {
        MainActivity activity = connect();
        // A second click on the connect button while connected disconnects. The state is cleared
        // to empty, the management handle becomes null, and a warning notification is posted under
        // id 1141.
        activity.connectButtonLayout.performClick();
        idle(10);

        assertEquals("DISCONNECTED", activity.statusText.getText().toString());
        assertEquals("", OpenVPNService.currentState);
        assertNull(VpnController.management);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification warning = shadowOf(manager).getNotification(1141);
        assertEquals("you are not protect!", shadowOf(warning).getContentTitle());
    }

    @Test
    public void theCountryRowReconnects() {
        MainActivity activity = connect();
        // The country row drops the connection at once. After 1.5 seconds it starts a new connect
        // that again needs permission, and it sets newServer to false along the way.
        activity.countryLayout.performClick();
        assertEquals("DISCONNECTED", OpenVPNService.currentState);
        idle(1500);
        grantVpnPermission(activity);

        assertFalse(RemoteConfig.database.preferences.getBoolean("newServer", true));
        assertEquals("japan\n" + PROFILE, runNextEngineStart().getStringExtra("profile"));
        idle(1000);
        assertEquals("CONNECTED", activity.statusText.getText().toString());
    }

    @Test
    public void aProfileWithNoRemoteLineDoesNotStart() {
        // With nothing stored, the start intent carries an empty profile. No tunnel comes up and
        // the screen goes back to DISCONNECTED.
        MainActivity activity = launchMain();
        activity.connectButtonLayout.performClick();
        grantVpnPermission(activity);
        assertEquals("", runNextEngineStart().getStringExtra("profile"));
        idle(10);

        assertEquals("DISCONNECTED", activity.statusText.getText().toString());
        assertEquals("", OpenVPNService.currentState);
    }
}
