/*
 * Parses the downloaded text as JSON and hands its admob, rate and update sections to
 * RemoteConfig's save methods, in that order, then stores the file's top-level version under
 * last_file_config. A missing key or a value of the wrong type throws JSONException, which is only
 * logged. Sections saved before the failing one stay saved, and the version is then not recorded.
 */
package callbacks;

import android.util.Log;

import app.ads.RemoteConfig;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Applies the config file: its ad, rate and update settings, and records its version. */
public final class ConfigFileListener implements Response.Listener {
    /**
     * One shared instance holds no state and serves every request.
     */
    public static final ConfigFileListener instance = new ConfigFileListener();

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject file = new JSONObject((String) response);
            JSONObject admob = file.getJSONObject("admob");
            RemoteConfig.saveAdmobSettings(admob.getBoolean("being_set_aferexit"), admob.getBoolean("admob_onconnect_click"),
                    admob.getBoolean("admob_isnative"), admob.getBoolean("admob_connectactivity"),
                    admob.getBoolean("admob_adopen"), admob.getString("admob_id"), admob.getString("admob_interstitial"),
                    admob.getString("admob_banner"), admob.getString("admob_native"), admob.getString("admob_adpen"),
                    admob.getInt("version"));
            JSONObject rate = file.getJSONObject("rate");
            RemoteConfig.saveRateSettings(rate.getInt("version"), rate.getBoolean("dialog_state"), rate.getString("title"),
                    rate.getString("text"), rate.getString("btntext"));
            JSONObject update = file.getJSONObject("update");
            RemoteConfig.saveUpdateSettings(update.getInt("version"), update.getBoolean("dialog_state"),
                    update.getString("title"), update.getString("text"), update.getString("link"), update.getString("pn"),
                    update.getInt("app_version_install"));
            // Written last, so last_file_config only changes once all three sections were read
            // without an error.
            RemoteConfig.database.putInt("last_file_config", file.getInt("version"));
        } catch (JSONException e) {
            Log.e("ConfigFileListener", e.toString());
        }
    }
}
