/*
 * Runs when a request finishes, on success or failure alike, and moves on by calling
 * RemoteConfig.fetchSecondaryUrl(false).
 */
package app.ads;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class ConfigRefreshListener implements RequestQueue.RequestFinishedListener {
    public static final ConfigRefreshListener instance = new ConfigRefreshListener();

    @Override
    public final void onRequestFinished(Request error) {
        RemoteConfig.fetchSecondaryUrl(false);
    }
}
