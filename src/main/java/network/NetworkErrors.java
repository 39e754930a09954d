package network;

import android.util.Log;

import com.android.volley.Response;

/** The default error listener of requests: logs the error. */
public final class NetworkErrors {
    public static final Response.ErrorListener defaultListener = error -> Log.e("NetworkErrors", String.valueOf(error));
}
