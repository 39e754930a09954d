package core;

import de.blinkt.openvpn.core.OpenVPNService;

/** Stand-in for the VPN engine's controls (not rebuilt): the running engine, null when none runs. */
public final class VpnController {
    public static OpenVPNService management;
    public static OpenVPNService vpnProcess;
}
