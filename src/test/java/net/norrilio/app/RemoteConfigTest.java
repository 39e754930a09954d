/*
 * Checks how RemoteConfig handles the downloaded config file and its smaller helpers. configFile
 * builds JSON with ad, rate and update sections that all carry one version. Feeding that JSON to
 * ConfigFileListener.instance writes settings into RemoteConfig.database.preferences. A later file
 * with a lower version, or a body that is not JSON, leaves those settings as they were. The second
 * test covers the notification, the network check and the version code.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import app.ads.RemoteConfig;

import callbacks.ConfigFileListener;

import org.junit.Test;

public class RemoteConfigTest extends AppTest {
    /**
     * The version appears at the root and in each section. The title argument fills both the rate
     * and the update title, and app_version_install is fixed at 7.
     */
    private static String configFile(int version, String unit, String title) {
        return "{\"version\":" + version + ",\"admob\":{\"being_set_aferexit\":true,\"admob_onconnect_click\":true,"
                + "\"admob_isnative\":false,\"admob_connectactivity\":true,\"admob_adopen\":false,\"admob_id\":\"app\","
                + "\"admob_interstitial\":\"" + unit + "\",\"admob_banner\":\"\",\"admob_native\":\"\",\"admob_adpen\":\"\","
                + "\"version\":" + version + "},\"rate\":{\"version\":" + version + ",\"dialog_state\":true,\"title\":\"" + title
                + "\",\"text\":\"t\",\"btntext\":\"b\"},\"update\":{\"version\":" + version + ",\"dialog_state\":true,\"title\":\""
                + title + "\",\"text\":\"t\",\"link\":\"https://example.org\",\"pn\":\"\",\"app_version_install\":7}}";
    }

    @Test
    public void theConfigFileKeepsNewerSettingsAndIgnoresOlderOnes() {
        SharedPreferences settings = RemoteConfig.database.preferences;
        // Version 2 stores the interstitial unit, the after-exit flag, both titles, update version
        // 7 and last_file_config 2.
        ConfigFileListener.instance.onResponse(configFile(2, "unit-2", "second"));
        assertEquals("unit-2", settings.getString("admob_interstitial", null));
        assertTrue(settings.getBoolean("admob_after_exit", false));
        assertEquals("second", settings.getString("rate_dialog_title", null));
        assertEquals("second", settings.getString("update_title", null));
        assertEquals(7, settings.getInt("app_version_update", 0));
        assertEquals(2, settings.getInt("last_file_config", 0));

        // Version 1 is older than the stored 2, so every setting keeps its version-2 value.
        ConfigFileListener.instance.onResponse(configFile(1, "unit-1", "first"));
        assertEquals("unit-2", settings.getString("admob_interstitial", null));
        assertEquals("second", settings.getString("rate_dialog_title", null));
        assertEquals("second", settings.getString("update_title", null));

        // A body that is not a config file changes nothing either.
        ConfigFileListener.instance.onResponse("not a config file");
        assertEquals("unit-2", settings.getString("admob_interstitial", null));
    }

    @Test
    public void notificationNetworkAndVersionHelpers() {
        Intent open = new Intent(app, net.norrilio.app.activity.MainActivity.class);
        // showNotification posts under id 1114 on channel "channel-111254", with the given intent
        // as its content intent.
        RemoteConfig.showNotification(true, "Connected", "You are protected", open);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1114);
        assertEquals("Connected", shadowOf(notification).getContentTitle());
        assertEquals("You are protected", shadowOf(notification).getContentText());
        assertEquals("channel-111254", notification.getChannelId());
        assertNotNull(notification.contentIntent);

        // Robolectric starts with an active network, so this is true. Clearing the active network
        // info makes it false.
        assertTrue(RemoteConfig.isNetworkConnected());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(RemoteConfig.isNetworkConnected());

        // The test app's version code is 1, which the update-prompt test in MainScreenTest depends
        // on.
        assertEquals(1, RemoteConfig.getAppVersionCode());
    }
}
