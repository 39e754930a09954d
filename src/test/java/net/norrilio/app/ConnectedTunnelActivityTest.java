/*
 * Drives the connection-details screen under Robolectric. It covers what the screen shows for a
 * connected or inactive tunnel, how back and exit behave while an interstitial is loading, and how
 * the rating bar and the stored rate prompt react. Each test sets state before launch through
 * static fields (OpenVPNService.currentState, InterstitialManager.isLoadingInterstitial2), the
 * servers preferences or RemoteConfig's saved settings. It then reads the outcome from the
 * activity's views, the log, toasts and started intents. servers(), idle() and waitFor() come from
 * AppTest.
 */
package net.norrilio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import app.ads.InterstitialManager;
import app.ads.RemoteConfig;

import de.blinkt.openvpn.core.OpenVPNService;

import listeners.ResultListener;

import net.norrilio.app.activity.ConnectedTunnelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ConnectedTunnelActivityTest extends AppTest {
    /**
     * setup() takes the activity through create, start and resume, so its views are filled before
     * any assertion.
     */
    private static ConnectedTunnelActivity launch() {
        return Robolectric.buildActivity(ConnectedTunnelActivity.class).setup().get();
    }

    @Test
    public void showsTheProtectedConnection() throws InterruptedException {
        // The state is set before launch so the screen is built with a connected tunnel.
        OpenVPNService.currentState = "CONNECTED";
        servers().edit().putString("", "japan").commit();
        ConnectedTunnelActivity activity = launch();

        // The ping text must be a whole number from 10 to 49, or exactly 50, followed by " ms";
        // for example "27 ms" passes and "51 ms" fails.
        assertTrue(activity.pingText.getText().toString().matches("([1-4][0-9]|50) ms"));
        assertEquals("japan", activity.connectedText.getText().toString());
        assertEquals(R.drawable.ic_flag_japan, shadowOf(activity.countryFlag.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.countryFlag.getVisibility());
        // After 4.5 seconds of main-looper time the IP spinner is expected to be hidden and the IP
        // text shown.
        idle(4500);
        assertEquals(View.GONE, activity.ipProgress.getVisibility());
        assertEquals(View.VISIBLE, activity.ipText.getVisibility());
        // the IP request's address is blank: it ends in the error listener
        waitFor(() -> !ShadowLog.getLogsForTag("NetworkErrors").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("NetworkErrors").isEmpty());
        // Feeding a body straight into a ResultListener checks that it writes the response into
        // the text view it was given.
        new ResultListener(activity.ipText).onResponse("address from the server");
        assertEquals("address from the server", activity.ipText.getText().toString());
    }

    @Test
    public void showsNotProtectedWhenTheVpnIsDown() {
        ConnectedTunnelActivity activity = launch();

        assertEquals("you are not protected", activity.stateText.getText().toString());
        // With no connected state, the ping reads "NULL" and both the flag and the tick image are
        // hidden.
        assertEquals("NULL", activity.pingText.getText().toString());
        assertEquals(View.GONE, activity.countryFlag.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tike_img).getVisibility());
    }

    @Test
    public void exitAndBackLeaveUnlessTheAdIsLoading() {
        ConnectedTunnelActivity exiting = launch();
        // The exit handler is called with a null view, and the activity finishes after a short
        // idle.
        exiting.ExitActivityCLick(null);
        idle(100);
        assertTrue(exiting.isFinishing());

        ConnectedTunnelActivity activity = launch();
        // While the second interstitial is flagged as loading, back only shows a wait toast and
        // the screen stays. After the flag is cleared, the same back press finishes the activity.
        InterstitialManager.isLoadingInterstitial2 = true;
        activity.onBackPressed();
        idle(100);
        assertEquals("Please Wait ...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        InterstitialManager.isLoadingInterstitial2 = false;
        activity.onBackPressed();
        idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGoodRatingAsksTheReviewService() {
        // Without the store package installed, a rating of 4 leaves complet_rate unset and writes
        // a log under ReviewService instead.
        ConnectedTunnelActivity withoutStore = launch();
        withoutStore.ratingBar.setRating(4);
        assertFalse(RemoteConfig.database.preferences.getBoolean("complet_rate", false));
        assertFalse(ShadowLog.getLogsForTag("ReviewService").isEmpty());

        // Installing a package under the store's package name in the shadow package manager makes
        // the next launch take the store path.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        ConnectedTunnelActivity activity = launch();
        // With the store present, 2 leaves complet_rate unset and 3 sets it, so a rating counts as
        // good from 3 upward.
        activity.ratingBar.setRating(2);
        assertFalse(RemoteConfig.database.preferences.getBoolean("complet_rate", false));
        activity.ratingBar.setRating(3);
        assertTrue(RemoteConfig.database.preferences.getBoolean("complet_rate", false));
    }

    @Test
    public void theRatePromptShowsFromTheStoredSettings() {
        // Saved rate settings with the dialog flag on make the prompt appear at launch. Its
        // positive button marks the rating as done and starts an intent for the store page.
        RemoteConfig.saveRateSettings(1, true, "Rate us", "Do you like it?", "Rate");
        launch();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);

        assertTrue(RemoteConfig.database.preferences.getBoolean("complet_rate", false));
        Intent storePage = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=net.norrilio.app", storePage.getDataString());
    }
}
