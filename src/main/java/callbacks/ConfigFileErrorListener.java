/*
 * Volley error callback for a download that only logs the error under its own tag; String.valueOf
 * prints a null error as "null" instead of throwing.
 */
package callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed download. */
public final class ConfigFileErrorListener implements Response.ErrorListener {
    public static final ConfigFileErrorListener instance = new ConfigFileErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("ConfigFileErrorListener", String.valueOf(error));
    }
}
