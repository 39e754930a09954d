/*
 * Click listener for the main screen: code 2 stores newServer as true and calls refreshServerInfo,
 * and any other code hides the wait sheet and its arrow and cancels the countdown.
 */
package ui;

import android.view.View;

import app.ads.RemoteConfig;

import net.norrilio.app.activity.MainActivity;

/** 0: the wait sheet's dismiss; 2: the country row asks for another server, so the screen reconnects. */
public final class NavigationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public NavigationClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) {
            // apply() updates the in-memory value at once, so refreshServerInfo can already read
            // the new flag.
            RemoteConfig.database.putBoolean("newServer", true);
            activity.refreshServerInfo();
        } else {
            activity.quickDialogLayout.setVisibility(View.GONE);
            activity.dialogArrow.setVisibility(View.GONE);
            // The timer may not have been created; null means there is nothing to cancel.
            if (activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
            }
        }
    }
}
