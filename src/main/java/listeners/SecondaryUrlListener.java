/*
 * Volley success callback that stores the downloaded text as RemoteConfig.secondaryList, replacing
 * any earlier list.
 */
package listeners;

import app.ads.RemoteConfig;

import com.android.volley.Response;

/** Keeps the secondary server list. */
public final class SecondaryUrlListener implements Response.Listener {
    public static final SecondaryUrlListener instance = new SecondaryUrlListener();

    @Override
    public void onResponse(Object response) {
        RemoteConfig.secondaryList = (String) response;
    }
}
