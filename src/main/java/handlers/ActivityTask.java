/*
 * Runnable that acts on the connection screen by its action code: 0 hides the IP and ping spinners
 * and shows their texts, and any other code finishes the activity.
 */
package handlers;

import android.view.View;

import net.norrilio.app.activity.ConnectedTunnelActivity;

/** 0: the connection screen's loading is over (IP and ping shown); 1: leave the screen. */
public final class ActivityTask implements Runnable {
    public final ConnectedTunnelActivity activity;
    public final int action;

    public ActivityTask(ConnectedTunnelActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        // Only 0 is tested; 1 and every other value fall through to finish().
        if (action == 0) {
            activity.ipProgress.setVisibility(View.GONE);
            activity.pingProgress.setVisibility(View.GONE);
            activity.ipText.setVisibility(View.VISIBLE);
            activity.pingText.setVisibility(View.VISIBLE);
        } else {
            activity.finish();
        }
    }
}
