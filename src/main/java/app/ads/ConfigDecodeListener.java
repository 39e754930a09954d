/*
 * Handles the primary config response. It decrypts the body with the loadConfig(1) key and
 * Base64-decodes it, then stores the text in RemoteConfig.primaryList only if it parses as a JSON
 * object or array. One shared instance serves every request.
 */
package app.ads;

import android.util.Base64;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigDecodeListener implements Response.Listener {
    public static final ConfigDecodeListener instance = new ConfigDecodeListener();

    @Override
    public final void onResponse(Object object) {
        String response = (String) object;
        boolean isValidJson = true;
        // If decryption or decoding throws, the raw response is kept and still goes through the
        // JSON check below.
        try {
            String decrypted = String.valueOf(crypto.CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(1), response));
            response = new String(Base64.decode(decrypted, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An object is tried first and then an array; only when both fail is primaryList left
        // unchanged.
        try {
            new JSONObject(response);
        } catch (JSONException jsonException) {
            try {
                new JSONArray(response);
            } catch (JSONException arrayException) {
                isValidJson = false;
            }
        }
        if (!isValidJson) return;
        RemoteConfig.primaryList = response;
    }

}
