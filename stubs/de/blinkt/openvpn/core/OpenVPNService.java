package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import broadcast.LocalBroadcastManager;

import core.VpnController;

/**
 * Stand-in for the VPN engine (a device, not rebuilt). Started with a profile (extras "profile", "country",
 * "user", "password"), it reports over the local broadcast "connectionState" and keeps the state in {@link #currentState}:
 * WAIT, AUTH, then CONNECTED, or AUTH_FAILED when the profile asks for auth-user-pass and no user name came.
 * A profile with no remote line doesn't start: DISCONNECTED. stopVpn() reports DISCONNECTED.
 */
public class OpenVPNService extends VpnService {
    public static String currentState = "";

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The root check: is there an su binary. */
    public static boolean isRooted(Context context) {
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** A key piece of the engine: it gives back none. */
    public String j4(Object context, int type, String name) {
        return "";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String profile = intent.getStringExtra("profile");
        if (profile == null || !profile.matches("(?s)(.*\n)?\\s*remote\\s.*")) {
            report("DISCONNECTED");
            stopSelf();
            return START_NOT_STICKY;
        }
        VpnController.management = this;
        VpnController.vpnProcess = this;
        String user = intent.getStringExtra("user");
        boolean authFailed = profile.matches("(?s)(.*\n)?\\s*auth-user-pass\\b.*") && (user == null || user.isEmpty());
        report("WAIT");
        handler.postDelayed(() -> report("AUTH"), 500);
        handler.postDelayed(() -> report(authFailed ? "AUTH_FAILED" : "CONNECTED"), 1000);
        return START_NOT_STICKY;
    }

    public void stopVpn() {
        handler.removeCallbacksAndMessages(null);
        report("DISCONNECTED");
    }

    public void destroy() {
        VpnController.management = null;
        VpnController.vpnProcess = null;
        stopSelf();
    }

    private void report(String state) {
        currentState = state;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", state);
        intent.putExtra("duration", "00:00:00");
        intent.putExtra("byteIn", "0 B");
        intent.putExtra("byteOut", "0 B");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
