/*
 * Volley error callback that only logs the error under its own tag; String.valueOf keeps a null
 * error printable as "null".
 */
package listeners;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Logs a failed download. */
public final class SecondaryErrorListener implements Response.ErrorListener {
    public static final SecondaryErrorListener instance = new SecondaryErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("SecondaryErrorListener", String.valueOf(error));
    }
}
