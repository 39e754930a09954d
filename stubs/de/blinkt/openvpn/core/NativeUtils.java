package de.blinkt.openvpn.core;

/** Stand-in for the VPN engine's native library (not rebuilt): its key piece gives back none. */
public final class NativeUtils {
    public static String getjniloader() {
        return "";
    }
}
