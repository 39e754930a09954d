/*
 * Builds an explicit intent for OpenVPNService that carries profile, country, user and password as
 * string extras under those keys, then starts the service with it.
 */
package launcher;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.OpenVPNService;

/** Starts the VPN engine with a profile, its country and credentials. */
public final class VpnLauncher {
    public static void startVpn(Context context, String profile, String country, String user, String password) {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra("profile", profile);
        intent.putExtra("country", country);
        intent.putExtra("user", user);
        intent.putExtra("password", password);
        context.startService(intent);
    }
}
