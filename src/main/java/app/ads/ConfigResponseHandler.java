/*
 * Once a request finishes, this combines the primary and secondary config lists into one selected
 * server profile and saves it. It picks a server index, reads that server's fields and several
 * global settings from primaryList, and then uses the server's config id to pick an entry in
 * secondaryList. The chosen values go into shared preferences, most of them encrypted or encoded
 * through CryptoUtils, followed by encrypted copies of both raw lists. Last, if one stored integer
 * is greater than last_file_config, it sends an AuthRequest for a config file.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.URLUtil;

import java.util.Random;

import net.norrilio.app.get.MyApplicationClass;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigResponseHandler implements RequestQueue.RequestFinishedListener {
    /**
     * When true, an index saved earlier in shared preferences overrides the random pick.
     */
    public final boolean isReconnect;

    public ConfigResponseHandler(boolean isReconnect) {
        this.isReconnect = isReconnect;
    }

    @Override
    public final void onRequestFinished(Request result) {
        // The default index is 0 or 1, and it is used unchanged when the stored maximum index is 0
        // or missing.
        int randomIndex = new Random().nextInt(2);
        Log.e("isEmpty", "2");
        // Both lists must be non-empty; otherwise the whole handler does nothing.
        if (!RemoteConfig.secondaryList.isEmpty() && !RemoteConfig.primaryList.isEmpty()) {
            Log.e("isEmpty", "3");
            if (RemoteConfig.database.preferences.getInt("", 0) != 0) {
                int maxIndex = RemoteConfig.database.preferences.getInt("", 0);
                // nextInt(maxIndex + 1) makes the range inclusive: with a stored value of 3 the
                // index is 0, 1, 2 or 3.
                randomIndex = new Random().nextInt(maxIndex + 1);
                if (isReconnect) {
                    // A saved non-empty value replaces the random index and must be a decimal
                    // integer for parseInt to accept it.
                    if (!MyApplicationClass.context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", "0").isEmpty()) {
                        randomIndex = Integer.parseInt(MyApplicationClass.context.getSharedPreferences("", Context.MODE_PRIVATE).getString("", "0"));
                    }
                }
            }

            String serverName = "";
            String configId = "";
            String host = "";
            String port = "";
            String username = "";
            String password = "";
            String flag = "";
            String country = "";

            // A missing key or an index past the end of the array throws, and the method returns
            // before any of the writes at the end of this block or later.
            try {
                JSONObject jsonObject = new JSONObject(RemoteConfig.primaryList);
                JSONArray servers = jsonObject.getJSONArray("free");
                JSONObject server = servers.getJSONObject(randomIndex);
                serverName = server.getString(crypto.CryptoUtils.decode(""));
                configId = server.getString(crypto.CryptoUtils.decode(""));
                host = server.getString(crypto.CryptoUtils.decode(""));
                port = server.getString(crypto.CryptoUtils.decode(""));
                username = server.getString(crypto.CryptoUtils.decode(""));
                password = server.getString(crypto.CryptoUtils.decode(""));
                flag = server.getString(crypto.CryptoUtils.decode(""));
                country = server.getString(crypto.CryptoUtils.decode(""));

                String firstSetting = jsonObject.getString(crypto.CryptoUtils.decode(""));
                String secondSetting = jsonObject.getString(crypto.CryptoUtils.decode(""));
                String thirdSetting = jsonObject.getString(crypto.CryptoUtils.decode(""));
                String fourthSetting = jsonObject.getString(crypto.CryptoUtils.decode(""));
                int firstNumber = jsonObject.getInt(crypto.CryptoUtils.decode(""));
                int secondNumber = jsonObject.getInt(crypto.CryptoUtils.decode(""));
                // The four string settings are encrypted with the loadConfig(1) key before they
                // are stored, while the two integers are stored as they are.
                RemoteConfig.database.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), firstSetting)));
                RemoteConfig.database.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), secondSetting)));
                RemoteConfig.database.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), thirdSetting)));
                RemoteConfig.database.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), fourthSetting)));
                RemoteConfig.database.putInt("", firstNumber);
                RemoteConfig.database.putInt("", secondNumber);
            } catch (Exception e) {
                Log.e("EXCEP1", e.toString());
                e.printStackTrace();
                return;
            }

            String configContent = "";
            String configUsername = "";
            String configPassword = "";
            String configExtra = "";
            try {
                // configId from the chosen server is used as an index into the secondary array, so
                // "2" selects the third entry; configId is then reassigned from a field of that
                // entry.
                JSONObject secondary = new JSONObject(RemoteConfig.secondaryList);
                JSONArray configs = secondary.getJSONArray("");
                JSONObject config = configs.getJSONObject(Integer.valueOf(configId));
                configId = config.getString(crypto.CryptoUtils.decode(""));
                configContent = config.getString(crypto.CryptoUtils.decode(""));
                configUsername = config.getString(crypto.CryptoUtils.decode(""));
                configPassword = config.getString(crypto.CryptoUtils.decode(""));
                configExtra = config.getString(crypto.CryptoUtils.decode(""));

            } catch (Exception e) {
                Log.e("EXCEP2", e.toString());
                e.printStackTrace();
                return;
            }
            try {
                // The whole profile is written through one editor and committed with apply().
                // Config content uses the loadConfig(2) key while the other secret fields use
                // loadConfig(1), so a reader must decrypt each field with its matching key. Host,
                // port, username and password are only encoded.
                SharedPreferences.Editor edit = MyApplicationClass.context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
                edit.putString("", serverName);
                edit.putString("", configId);
                edit.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(2), configContent)));
                edit.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), configUsername)));
                edit.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), configPassword)));
                edit.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), configExtra)));
                edit.putString("", crypto.CryptoUtils.encode(host));
                edit.putString("", crypto.CryptoUtils.encode(port));
                edit.putString("", crypto.CryptoUtils.encode(username));
                edit.putString("", crypto.CryptoUtils.encode(password));
                edit.putString("", flag);
                edit.putString("", country);
                edit.apply();
            } catch (Exception e) {
                Log.e("EXCEP3", e.toString());
                e.printStackTrace();
            }
            try {

                SharedPreferences.Editor edit = MyApplicationClass.context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
                edit.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), RemoteConfig.primaryList)));
                edit.putString("", String.valueOf(crypto.CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), RemoteConfig.secondaryList)));
                edit.apply();
            } catch (Exception e) {
                Log.e("EXCEP4", e.toString());
                e.printStackTrace();
            }
            // The handler continues only when the stored number is strictly greater than
            // last_file_config; equal or lower values, including both being 0, stop here.
            if (!(RemoteConfig.database.preferences.getInt("", 0) > RemoteConfig.database.preferences.getInt("last_file_config", 0)))
                return;
            Log.e("TestRequest1", "listen");
            String key = RemoteConfig.activity.loadConfig(1);
            String url;
            // The handler prefers a stored value whose decrypted form is a valid URL. Otherwise it
            // falls back to the value under the decoded key, which is empty when that key is
            // unset.
            if (!RemoteConfig.database.preferences.getString("", "").isEmpty()
                    && URLUtil.isValidUrl(String.valueOf(crypto.CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(1), RemoteConfig.database.preferences.getString("", ""))))) {
                Log.e("TestRequest2", "listen");
                url = RemoteConfig.database.preferences.getString("", "");
            } else {
                url = RemoteConfig.database.preferences.getString(crypto.CryptoUtils.decode(""), "").isEmpty() ? "" : RemoteConfig.database.preferences.getString(crypto.CryptoUtils.decode(""), "");
            }
            // The chosen value is decrypted with the loadConfig(1) key before use, so both stored
            // sources are expected to hold ciphertext.
            url = String.valueOf(crypto.CryptoUtils.decrypt(key, url));
            AuthRequest stringRequest = new AuthRequest(Request.Method.GET, url,
                    callbacks.ConfigFileListener.instance,
                    callbacks.ConfigFileErrorListener.instance);
            // A new Volley queue is created for this one request, and its result goes to
            // ConfigFileListener or ConfigFileErrorListener.
            Volley.newRequestQueue(MyApplicationClass.context).add(stringRequest);
        }
    }
}
