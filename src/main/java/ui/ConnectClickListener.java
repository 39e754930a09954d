/*
 * Click listener for the main screen whose action code picks the work: 1 toggles the connection, 2
 * opens the connection screen, and any other code hides the wait sheet and its arrow, disconnects,
 * then toggles again.
 */
package ui;

import android.content.Intent;
import android.view.View;

import net.norrilio.app.activity.ConnectedTunnelActivity;
import net.norrilio.app.activity.MainActivity;

/** 1: the connect button; 2: the IP row opens the connection screen; 0: the wait sheet's restart. */
public final class ConnectClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public ConnectClickListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 1) {
            activity.toggleConnection();
        } else if (action == 2) {
            activity.startActivity(new Intent(activity, ConnectedTunnelActivity.class));
        } else {
            activity.quickDialogLayout.setVisibility(View.GONE);
            activity.dialogArrow.setVisibility(View.GONE);
            // Disconnect runs first, so toggleConnection then acts on a disconnected VPN.
            activity.disconnectVpn();
            activity.toggleConnection();
        }
    }
}
