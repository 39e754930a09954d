/*
 * Holds app-wide static state and helpers for fetching remote server lists, storing ad, rate and
 * update settings, and posting notifications. refreshServers and fetchSecondaryUrl each build a
 * one-shot Volley queue that GETs a URL decrypted with the activity.loadConfig(1) key. Replies go
 * to shared listener singletons, and each queue stops itself once its request finishes. The save*
 * methods apply a settings block only when its version is not lower than the last one stored. Ad
 * ID strings are kept encrypted with the same key so the getAdmob* methods can decrypt them.
 */
package app.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.URLUtil;

import notification.NotificationBuilder;

import java.io.File;
import java.util.Calendar;

import net.norrilio.app.R;
import net.norrilio.app.activity.ConnectedTunnelActivity;
import net.norrilio.app.get.MyApplicationClass;
import net.norrilio.app.myTools.mDatabase;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import crypto.CryptoUtils;
import listeners.RefreshErrorListener;
import listeners.SecondaryErrorListener;
import listeners.SecondaryUrlListener;
import store.PreferenceStore;
import store.PreferenceStoreFactory;

public class RemoteConfig {
    /**
     * Shared by the static methods here: reads go through database.preferences and most writes
     * through its put* helpers.
     */
    public static mDatabase database = new mDatabase();
    /**
     * Used here only for loadConfig(1), the key passed to every CryptoUtils encrypt and decrypt
     * call in this class.
     */
    public static ConnectedTunnelActivity activity = new ConnectedTunnelActivity();
    public static PreferenceStore prefs = PreferenceStoreFactory.create(MyApplicationClass.context);
    public static InterstitialManager mainInterstitialManager = null;
    public static InterstitialManager interstitialManager = null;
    public static boolean connectionStarted = false;
    public static String primaryList = "";
    public static String secondaryList = "";
    public File dbFile = new File("/data/data/" + MyApplicationClass.context
            .getPackageName() + "/databases/" +  CryptoUtils.decode(""));

    public static void refreshServers(){

        // Records the minute of the hour (0–59) when the refresh began; it holds no hour or date,
        // so the value repeats every hour.
        database.putInt("refresh_new_servers",getCurrentMinute());
        RequestQueue requestQueue = Volley.newRequestQueue(MyApplicationClass
                .context);
        // Clears cached responses so the GET goes to the network rather than returning a cached
        // body.
        requestQueue.getCache().clear();
        // The target is getPrimaryUrl() decrypted with the loadConfig(1) key; the body goes to
        // ConfigDecodeListener and failures to RefreshErrorListener.
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,String.valueOf(CryptoUtils
                .decrypt(activity
                .loadConfig(1),getPrimaryUrl())),
                ConfigDecodeListener.instance, RefreshErrorListener.instance);

        requestQueue.add(stringRequest);
        // Finished listeners run after the request ends, on success or error; the second one stops
        // the queue, so each call creates, uses and stops its own queue.
        requestQueue.addRequestFinishedListener(ConfigRefreshListener.instance);
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }
    /**
     * Uses the same one-shot queue pattern as refreshServers, but against getSecondaryUrl().
     * isReconnect is carried into the ConfigResponseHandler that runs when the request finishes.
     */
    public static void fetchSecondaryUrl(final boolean isReconnect){
        RequestQueue requestQueue = Volley.newRequestQueue(MyApplicationClass
                .context);
        requestQueue.getCache().clear();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET,String.valueOf(CryptoUtils
                .decrypt(activity
                        .loadConfig(1),getSecondaryUrl())), SecondaryUrlListener.instance, SecondaryErrorListener.instance);

        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new ConfigResponseHandler(isReconnect));
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
    }

    /**
     * info selects between two channels and IDs: high importance with ID 1114, or minimum
     * importance with ID 1141. Because the IDs differ, one notification of each kind can be shown
     * at once, while repeated calls of the same kind replace the earlier one.
     */
    public static void showNotification(boolean info, String desc, String text1, Intent requiredIntent){
        NotificationManager mNotificationManager = (NotificationManager) MyApplicationClass
                .context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "channel-111253";
        String channelName = "NOVALINK Notification channel #sec";
        int importance = NotificationManager.IMPORTANCE_MIN;
        int notificationID = 1141;
        if (info)
        {
            channelId = "channel-111254";
            channelName = "NOVALINK Notification channel";
            importance = NotificationManager.IMPORTANCE_HIGH;
            notificationID = 1114;
        }


        // Channels exist from API 26 (O) on; the channel is created again on every call, which
        // Android accepts for an existing channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelName, importance);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }


        // The cast requires ic_notification to resolve to a BitmapDrawable; another drawable type
        // would throw ClassCastException here.
        Bitmap largeIcon = ((BitmapDrawable) MyApplicationClass.context
                .getResources()
                .getDrawable(R.drawable.ic_notification)).getBitmap();


        NotificationBuilder mBuilder = new NotificationBuilder(MyApplicationClass
                .context,
                channelId);
        mBuilder.notification.icon = R.drawable.ic_notification;
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(desc);
        mBuilder.setContentText(text1);

        // requiredIntent becomes the only entry in the task stack. Request code 0 is used for both
        // kinds of notification. With FLAG_UPDATE_CURRENT, if two calls pass intents that match
        // (same action, data and component), the newer extras replace the older ones in both.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyApplicationClass
                .context);
        stackBuilder.addNextIntent(requiredIntent);
        final PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.contentIntent = pendingIntent;

        mNotificationManager.notify(notificationID, mBuilder.build());
    }

    /**
     * Prefers the first stored value when it decrypts to a valid URL, and otherwise returns the
     * second stored value as is, which is empty when unset. The result is still encrypted;
     * refreshServers decrypts it before requesting it.
     */
    public static String getPrimaryUrl(){
        if (!database.preferences.getString("", "").isEmpty()
                && URLUtil.isValidUrl(String.valueOf(CryptoUtils.decrypt(activity
                    .loadConfig(1), database.preferences
                    .getString("", ""))))){
            Log.e("TestRequest4", "listen");
            return database.preferences.getString("", "");
        }else if (database.preferences.getString(CryptoUtils
                .decode(""), "").isEmpty()){
            return "";
        }else {
            return database.preferences
                    .getString(CryptoUtils.decode(""), "");
        }
    }

    /**
     * Uses the same selection steps as getPrimaryUrl; fetchSecondaryUrl decrypts the result with
     * the loadConfig(1) key before requesting it.
     */
    public static String getSecondaryUrl(){
        if (!database.preferences.getString("", "").isEmpty()
                && URLUtil.isValidUrl(String.valueOf(CryptoUtils
                    .decrypt(activity
                    .loadConfig(1), database.
                            preferences
                    .getString("", ""))))){
            Log.e("TestRequest5", "listen");
            return database.preferences.getString("", "");
        }else if (database.preferences.getString(CryptoUtils
                .decode(""), "").isEmpty())
        {
            return "";
        }else {
            return database.preferences
                    .getString(CryptoUtils.decode(""), "");
        }
    }
    /**
     * With set false, returns the stored value decrypted with the loadConfig(1) key; with set
     * true, returns the encrypted text as saveAdmobSettings wrote it. The next three getters
     * follow the same rule for their own keys.
     */
    public static String getAdmobNativeId(boolean set){
        if (!set){
            return String.valueOf(CryptoUtils
                    .decrypt(activity
                    .loadConfig(1), database.preferences.getString("admob_native", "")));
        }
        return database.preferences.getString("admob_native", "");
    }
    public static String getAdmobId(boolean set){
        if (!set){
            return String.valueOf(CryptoUtils
                    .decrypt(activity
                    .loadConfig(1), database.preferences.getString("admob_id", "")));
        }
        return database.preferences.getString("admob_id", "");
    }
    public static String getAdmobInterstitialId(boolean set){
        if (!set){
            return String.valueOf(CryptoUtils
                    .decrypt(activity
                    .loadConfig(1), database.preferences.getString("admob_interstitial", "")));
        }
        return database.preferences.getString("admob_interstitial", "");
    }

    public static String getAdmobAdOpenId(boolean set){
        if (!set){
            return String.valueOf(CryptoUtils
                    .decrypt(activity.loadConfig
                            (1), database.preferences.getString
                            ("admob_adopen", "")));
        }
        return database.preferences.getString("admob_adopen", "");
    }
    public static void saveAdmobSettings(boolean being_set_aferexit, boolean
            admob_onconnect_click, boolean admob_isnative, boolean admob_connectactivity,
                                         boolean admob_adopen, String admob_id,
                                         String admob_interstitial,
                                         String admob_banner, String admob_native, String
                                                 admob_adpen, int version){
        // Drops the block when version is lower than admob_version_set, but an equal version is
        // applied again. Example: with 5 stored, version 4 returns here, while 5 or 6 rewrites
        // every field. version is written both as admob_version and as admob_version_set.
        if (version <  database.preferences.getInt("admob_version_set",0))
            return;
        Log.e("admobsetting", "sets!");
        database.putBoolean("admob_after_exit",being_set_aferexit);
        database.putBoolean("admob_on_connect_click",admob_onconnect_click);
        database.putBoolean("admob_is_native",admob_isnative);
        database.putBoolean("admobset_connect_acitivity",admob_connectactivity);
        database.putBoolean("admobset_adopen",admob_adopen);
        database.putInt("admob_version",version);
        // ID strings are encrypted with the loadConfig(1) key before storage, matching the decrypt
        // in the getAdmob* methods when they are called with set false.
        database.putString("admob_id", String.valueOf(CryptoUtils
                .encrypt(activity.loadConfig(1), admob_id)));
        database.putString("admob_interstitial", String.valueOf(CryptoUtils
                .encrypt(activity.loadConfig(1), admob_interstitial)));
        database.putString("admob_banner", String.valueOf(CryptoUtils
                .encrypt(activity.loadConfig(1), admob_banner)));
        database.putString("admob_native", String.valueOf(CryptoUtils
                .encrypt(activity.loadConfig(1), admob_native)));
        database.putString("admob_adopen", String.valueOf(CryptoUtils
                .encrypt(activity.loadConfig(1), admob_adpen)));
        database.putInt("admob_version_set", version);
    }
    /**
     * Uses the same version gate as saveAdmobSettings, under rate_version_set. Text fields are run
     * through CryptoUtils.decodeText and stored decoded, unlike the ad IDs, which are stored
     * encrypted.
     */
    public static void saveRateSettings(int version, boolean dialog_state, String title, String
            text, String btntext){
        if (version <  database.preferences.getInt("rate_version_set",0))
            return;
        Log.e("rate settings", "sets!");
        database.putBoolean("rate_dialog",dialog_state);
        database.putString("rate_dialog_title",CryptoUtils.decodeText(title));
        database.putString("rate_dialog_message",CryptoUtils.decodeText(text));
        database.putString("rate_dialog_button", CryptoUtils
                .decodeText(btntext));
        database.putInt("rate_version_set",version);

    }
    public static void saveUpdateSettings(int version, boolean dialog_state, String title, String
            text, String link, String pn, int app_version_install){

        // Uses the same version gate, under update_version_set; title, message, link and pn are
        // stored after decodeText, and app_version_install is stored as app_version_update.
        if (version <  database.preferences.getInt("update_version_set",0))
            return;
        Log.e("Updatesetting", "sets!");

        database.putBoolean("update_dialog",dialog_state);
        database.putInt("app_version_update",app_version_install);
        database.putString("update_title",CryptoUtils.decodeText(title));
        database.putString("update_message",CryptoUtils.decodeText(text));
        database.putString("update_link",CryptoUtils.decodeText(link));
        database.putString("update_pn",CryptoUtils.decodeText(pn));
        database.putInt("update_version_set",version);

    }
    /**
     * Writes through a raw SharedPreferences editor rather than database; apply() updates memory
     * at once and writes to disk in the background.
     */
    public static void saveString(String value){
        SharedPreferences.Editor editor = MyApplicationClass.context.getSharedPreferences("", Context.MODE_PRIVATE).edit();
        editor.putString("", value);
        editor.apply();
    }

    /**
     * Returns 0 when the lookup of the app's own package fails. versionCode is the int code read
     * through PackageInfo.
     */
    public static int getAppVersionCode(){
        PackageInfo pInfo = null;
        try {
            pInfo = MyApplicationClass.context.getPackageManager()
                    .getPackageInfo(MyApplicationClass.context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Minute of the hour (0–59) in the default time zone, not a timestamp, so two values only
     * compare meaningfully within the same hour.
     */
    public static int getCurrentMinute(){
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
    public static int getCurrentSecond(){
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /**
     * A network that is still connecting counts as connected; no active network gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplicationClass.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Reverses text before decoding, so callers pass the reversed form: input "cba" is handed to
     * CryptoUtils.decode as "abc".
     */
    public static String decodeString(String text) {
        return CryptoUtils.decode(new StringBuilder(text).reverse().toString());
    }
}
