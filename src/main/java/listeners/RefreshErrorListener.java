/*
 * Volley error callback that only writes the error to the log under its own tag; one shared
 * instance serves every request.
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed download. */
public final class RefreshErrorListener implements Response.ErrorListener {
    public static final RefreshErrorListener instance = new RefreshErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("RefreshErrorListener", String.valueOf(error));
    }
}
