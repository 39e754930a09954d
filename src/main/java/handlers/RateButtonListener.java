/*
 * Dialog click handler for the rate prompt: it sets complet_rate before the store page is
 * launched, so the flag is already set even if the launch throws.
 */
package handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ads.RemoteConfig;

import net.norrilio.app.activity.ConnectedTunnelActivity;

/** The rate prompt's button: opens the app's store page; the prompt is done. */
public final class RateButtonListener implements DialogInterface.OnClickListener {
    public final ConnectedTunnelActivity activity;

    public RateButtonListener(ConnectedTunnelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RemoteConfig.database.putBoolean("complet_rate", true);
        // The store link is built from the running package name, so it follows the app's id.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
