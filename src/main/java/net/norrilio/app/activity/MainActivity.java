/*
 * Runs the VPN client's main screen. It shows a splash or wait screen, then the main layout, wires
 * the connect and country buttons, and mirrors the connection state that the VPN service
 * broadcasts. stateReceiver is registered in onResume and removed in onPause by editing the local
 * broadcast manager's receiver and action tables directly. handleState maps each state string onto
 * showConnected, showConnecting or showDisconnected. A connection runs from toggleConnection
 * through VpnService.prepare and onActivityResult to showProfileDialog, which decrypts the stored
 * profile and hands it to VpnLauncher, while the static OpenVPNService.currentState is the state
 * that isVpnConnected reads.
 */
package net.norrilio.app.activity;

import aglibs.loading.skeleton.layout.SkeletonRelativeLayout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import broadcast.LocalBroadcastManager;

import config.ConfigResolver;

import crypto.CryptoUtils;
import core.VpnController;

import de.blinkt.openvpn.core.OpenVPNService;

import androidx.appcompat.app.AppCompatActivity;

import admob.MobileAds;

import admob.AdRequestConfig;
import admob.NativeAdLoader;

import interstitial.InterstitialLoader;

import java.util.ArrayList;

import launcher.VpnLauncher;

import nativead.NativeAdHandle;
import nativead.NativeAdLoadedHandler;

import net.norrilio.app.R;
import net.norrilio.app.get.MyApplicationClass;

import org.json.JSONArray;
import org.json.JSONObject;

import adlog.AdLogger;

import adsdk.AdClient;
import adsdk.AdListenerWrapper;
import adsdk.AdLoaderDelegate;
import adsdk.AdLoaderTask;
import adsdk.AdapterCreator;
import adsdk.ClientFactory;
import adsdk.EmptyAdLoader;
import adsdk.EmptyAdLoaderDelegate;
import adsdk.NativeAdImpl;
import adsdk.NativeAdListenerWrapper;
import adsdk.RequestBuilder;
import adsdk.RequestData;
import adsdk.RequestParcels;

import ui.ConnectClickListener;
import ui.NativeAdListener;
import ui.NavigationClickListener;
import skeleton.SkeletonTask;

import ui.WaitCountDownTimer;

import app.ads.Interstitial3Listener;
import app.ads.RemoteConfig;
import app.ads.UrlOpenClickListener;
import app.ads.InterstitialManager;

/**
 * MainActivity is the primary activity for the app.
 * It manages various UI components and handles interactions related to VPN connectivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Action code handed to the wait-sheet listeners in handleState; setupAds hands 1 and 2 to the
     * same listener types for the main-screen buttons.
     */
    public static final int WAIT_SHEET_ACTION = 0;

    public TextView cityText;

    public TextView countryText;

    public ImageView countryFlag;
    public LinearLayout ipLayout;
    public LottieAnimationView powerOffAnimation;
    public ImageView powerOnImage;
    public AnimatorSet animatorSet;
    public ObjectAnimator firstAnimator;
    public ObjectAnimator secondAnimator;

    /**
     * Request code for the system VPN consent screen; onActivityResult reacts to resultCode alone
     * and does not compare this value.
     */
    private static final int VPN_REQUEST_CODE = 1;

    /**
     * While false and the VPN is not connected, a WAIT state arms the wait sheet and its 15-second
     * countdown; otherwise WAIT only hides the quick dialog.
     */
    public boolean isAutoRetryEnabled = false;

    /**
     * Both hold "NULL" until refreshServerInfo replaces them with values decoded from shared
     * preferences.
     */
    public String city = "NULL";
    public String countryKey = "NULL";
    public TextView statusText;
    public TextView downloadText;
    public LinearLayout dialogArrow;
    public TextView uploadText;
    public LinearLayout connectButtonLayout;
    public LinearLayout countryLayout;
    public TextView tapToText;
    public RelativeLayout splashLayout;
    public RelativeLayout mainLayout;
    /**
     * The single live countdown; handleState, onBackPressed, onDestroy and showDisconnected each
     * cancel it, so at most one timer ticks at a time.
     */
    public CountDownTimer countDownTimer;
    public RelativeLayout waitLayout;
    public RelativeLayout quickDialogLayout;
    public SkeletonRelativeLayout skeletonLayout;
    public TextView restartText;
    public TextView dismissButton;
    public LinearLayout refreshButton;
    /**
     * Decoded country label shown in countryText, refreshed on every refreshServerInfo call.
     */
    public String countryDisplayName = "";

    public ShimmerTextView splashCheckText;

    /**
     * When non-null, onDestroy casts it to NativeAdImpl and destroys its delegate, so whatever
     * stores it here must store that type.
     */
    public NativeAdHandle nativeAdRef;

    /**
     * BroadcastReceiver to receive the changes in the states of the VPN.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {

        /***
         * Handles the VPN state and traffic updates of the broadcast.
         */
        @Override
        public void onReceive(Context context, final Intent intent) {
            // The state is handled in its own try, so a failure there still lets the traffic
            // numbers below update.
            try {
                String status = intent.getStringExtra("state");
                handleState(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If reading the extras or updating the traffic throws, updateTraffic runs a second
            // time with the flag set to true, which blanks both traffic texts instead of leaving
            // stale numbers.
            boolean checkeByteInZeroOrNot = false;
            String byteIn = "";
            String byteOut = "";
            try {
                byteIn = intent.getStringExtra("byteIn");
                byteOut = intent.getStringExtra("byteOut");
                // The order is byteOut then byteIn: inside updateTraffic the outgoing count goes
                // to the download text and the incoming count to the upload text.
                updateTraffic(checkeByteInZeroOrNot, byteOut, byteIn);
            } catch (Exception e) {
                checkeByteInZeroOrNot = true;
                updateTraffic(checkeByteInZeroOrNot, byteOut, byteIn);
                e.printStackTrace();
            }
        }
    };

    /**
     * A null status does nothing, and a string that matches no case is ignored. Both the broadcast
     * receiver and setupAds call this, the latter to replay the current service state.
     */
    public void handleState(String status) {
        if (status != null)
            switch (status) {
                case "CONNECTED":
                    setStatusText("connected");
                    showConnected();
                    break;
                case "WAIT":
                    // Only a manual, not-yet-connected attempt gets the wait sheet with dismiss
                    // and restart handlers; the other case hides the quick dialog and its arrow.
                    if (!isAutoRetryEnabled && !isVpnConnected()) {
                        dismissButton.setOnClickListener(new NavigationClickListener(this, WAIT_SHEET_ACTION));

                        restartText.setOnClickListener(new ConnectClickListener(this, WAIT_SHEET_ACTION));

                        if (countDownTimer != null) countDownTimer.cancel();
                        // Runs 15000 ms with a 1000 ms tick, about 15 ticks; the earlier timer is
                        // cancelled first so two countdowns never overlap.
                        countDownTimer = new WaitCountDownTimer(this, 15000, 1000).start();

                    } else {
                        quickDialogLayout.setVisibility(View.GONE);
                        dialogArrow.setVisibility(View.GONE);
                    }
                    // Both branches end here, so WAIT always shows the connecting animation.
                    showConnecting();
                    Log.e("vpn", "waiting for server connection!!");
                    break;
                case "AUTH":
                    Log.e("vpn", "server authenticating!!");
                    break;
                case "AUTH_FAILED":
                    Log.e("vpn", "non authenticating!!");
                    // On an authentication failure the VPN is stopped and the stored profile is
                    // rebuilt from the third entry (index 2) of the decrypted "ovpn_file" array,
                    // then showProfileDialog reconnects with it. Any failure, for example an array
                    // with fewer than three entries, is caught and printed, which leaves the VPN
                    // disconnected.
                    try {
                        Toast.makeText(MainActivity.this, "Wait to connect...", Toast.LENGTH_SHORT).show();
                        disconnectVpn();
                        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
                        // The + "" turns a null decrypt result into the text "null", which is not
                        // a JSON object, so JSONObject throws and the catch below handles it.
                        String configList = CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(1), preferences.getString("", "NULL")) + "";
                        JSONObject json = new JSONObject(configList);
                        JSONArray ovpn_files = json.getJSONArray("ovpn_file");
                        JSONObject randomData = ovpn_files.getJSONObject(2);
                        SharedPreferences.Editor editor = getSharedPreferences("", MODE_PRIVATE).edit();
                        editor.putString("", randomData.getString(CryptoUtils.decode("")));
                        // The profile body is encrypted with loadConfig(2), the same key
                        // showProfileDialog uses to decrypt "ZmlsZQ==". The other stored fields
                        // use loadConfig(1).
                        editor.putString("ZmlsZQ==", CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(2), randomData.getString(CryptoUtils.decode(""))) + "");
                        editor.putString("", CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), randomData.getString(CryptoUtils.decode(""))) + "");
                        editor.putString(CryptoUtils.decode(""), CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), randomData.getString(CryptoUtils.decode(""))) + "");
                        editor.putString(CryptoUtils.decode(""), CryptoUtils.encrypt(RemoteConfig.activity.loadConfig(1), randomData.getString(CryptoUtils.decode(""))) + "");
                        // apply writes to disk asynchronously but updates the in-memory
                        // preferences at once, so showProfileDialog on the next line already reads
                        // the new values.
                        editor.apply();
                        showProfileDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "DISCONNECTED":
                    setStatusText("connect");
                    // Resetting the shared state to "" makes isVpnConnected false for every caller
                    // until the service reports CONNECTED again.
                    OpenVPNService.currentState = "";
                    showDisconnected();
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    // The target component is built from the package name plus
                    // ".activity.MainActivity", so tapping the notification reopens this activity
                    // only while the class stays at that path.
                    mainIntent.setComponent(new ComponentName(this.getApplicationContext().getPackageName(), this.getApplicationContext().getPackageName() + ".activity.MainActivity"));
                    RemoteConfig.showNotification(false, "you are not protect!", "Click to connect, ANGEL VPN", mainIntent);
                    break;
                case "RECONNECTING":
                    setStatusText("connecting");
                    showConnecting();
                    Log.e("vpn", "Reconnecting...");
                    break;
                // No network is only logged; the screen keeps whatever state it showed before.
                case "NONETWORK":
                    Log.e("vpn", "No network connection");
                    break;
            }
    }

    /**
     * Despite the name, no dialog is built. The method starts the VPN from the profile stored in
     * preferences and falls back to a built-in start when no profile is stored. Every exception is
     * caught and printed, so a failed start leaves the UI in its current state.
     */
    public final void showProfileDialog() {
        try {
            SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);
            // The + "" turns a null decrypt result into the text "null", so only an empty decrypt
            // result reaches the fallback branch below.
            String mOvpnConfigData = CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(2), preferences.getString("ZmlsZQ==", "")) + "";
            String country = CryptoUtils.decode(preferences.getString("", "VVNB"));
            if (mOvpnConfigData.isEmpty()) {
                Log.e("SelectedPRofile", "EMERGENCY");

                // With no stored profile, the server list is refreshed and the VPN starts with
                // country "DE" and empty credentials.
                RemoteConfig.refreshServers();
                // Setting connectionStarted makes the next showConnected display an interstitial
                // once.
                RemoteConfig.connectionStarted = true;
                VpnLauncher.startVpn(MainActivity.this,
                        CryptoUtils.decode(""),
                        "DE",
                        "",
                        "");
            } else {
                RemoteConfig.connectionStarted = true;
                String encryptedUser = preferences.getString("", "") + "";
                // User name and password are stored encrypted with loadConfig(1) and decrypted
                // here just before launch.
                String user = CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(1), encryptedUser) + "";
                String encryptedPassword = preferences.getString("", "") + "";
                String password = CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(1), encryptedPassword) + "";
                // The config passed on is a decrypted prefix, a newline, then the profile. A
                // profile of 20 characters or fewer is treated as a reference: ConfigResolver
                // resolves it and the result is decrypted with loadConfig(2). A longer one is used
                // as it stands, so a 12-character value is resolved while a full multi-kilobyte
                // config passes through unchanged.
                VpnLauncher.startVpn(MainActivity.this, CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(1), preferences.getString("", "")) + "" + "\n" + (mOvpnConfigData.length() <= 20 ? CryptoUtils.decrypt(RemoteConfig.activity.loadConfig(2), ConfigResolver.resolve(mOvpnConfigData)) + "" : mOvpnConfigData), country, user, password);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the management link, then destroys the VPN process, and only then resets the UI. If
     * either static field throws, the UI is not reset and false is returned. Callers in this
     * activity ignore the result.
     */
    public boolean disconnectVpn() {
        try {
            VpnController.management.stopVpn();
            VpnController.vpnProcess.destroy();
            showDisconnected();
            setStatusText("connect");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the user cancelling the consent screen, tears
        // down and shows the disconnected UI with a toast.
        if (resultCode == RESULT_OK) {
            showProfileDialog();
        } else {
            disconnectVpn();
            showDisconnected();
            Toast.makeText(MainActivity.this, "Permission Deny !! ", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBackPressed() {
        // The wait countdown is stopped before BackPressHandler takes over. super.onBackPressed is
        // not called here, so this method does not finish the activity itself.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        BackPressHandler.handle();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only logs whether the device is rooted; the result does not change the flow.
        Log.e("DEVICEROOT", OpenVPNService.isRooted(this) ? "YES" : "NO");

        // onePressBack is cleared on every creation, and init is written once and then stays true.
        RemoteConfig.database.putBoolean("onePressBack", false);
        if (!RemoteConfig.database.preferences.getBoolean("init", false)) {
            RemoteConfig.database.putBoolean("init", true);
        }

        // The ad SDK is initialized only when an ad id is configured. The completion callback is
        // empty, so nothing waits on it.
        if (!RemoteConfig.getAdmobId(true).isEmpty()) {
            Log.e("admob", "init frist");
            MobileAds.initialize(this, initializationStatus -> {

            });

        }
        // The manager is stored statically in RemoteConfig and replaced on each creation; later
        // interstitial calls in this class go through that field.
        RemoteConfig.mainInterstitialManager = new InterstitialManager(this);

        /***
         * !!STATUS TEXTS!!
         */
        statusText = findViewById(R.id.centerImage);
        powerOnImage = findViewById(R.id.poweron_img);
        ipLayout = findViewById(R.id.ipImg);
        countryFlag = findViewById(R.id.img_country);
        countryLayout = findViewById(R.id.layout_country);
        cityText = findViewById(R.id.city_name);
        countryText = findViewById(R.id.txt_country);
        tapToText = findViewById(R.id.txt_tap_to);

        /***
         * !!MAIN LAYOUTS!!
         */
        mainLayout = findViewById(R.id.layout_main);
        splashLayout = findViewById(R.id.splash_layout);
        waitLayout = findViewById(R.id.wait_layout);

        quickDialogLayout = findViewById(R.id.quick_dialog2);
        dialogArrow = findViewById(R.id.quick_dialog_arrow2);

        /* !! QUICK CONNECT SHEET !! */
        LinearLayout restartButton = findViewById(R.id.btn_restart);
        dismissButton = findViewById(R.id.btn_dismiss);
        restartText = findViewById(R.id.txt_restart);

        downloadText = findViewById(R.id.txt_download);

        uploadText = findViewById(R.id.txt_upload);

        refreshButton = findViewById(R.id.refrshBtn);
        skeletonLayout = findViewById(R.id.skeletonLayout);

        connectButtonLayout = findViewById(R.id.layout_connect_btn_sec);
        powerOffAnimation = findViewById(R.id.power_off_anim_id);

        /* !! SPLASH SCREEN ELEMENTS !! */
        splashCheckText = findViewById(R.id.splash_check_txt);

        /* !! ON OPEN LOGIC SEQUENCE !! */
        if (isVpnConnected()) {
            // Load the after-exit interstitial ad when enabled and not yet loaded in this time slot
            InterstitialManager interstitialManager = RemoteConfig.mainInterstitialManager;
            // The after-exit interstitial loads at most once per value of getCurrentSecond. The
            // stored "currentSecLoad3" stamp blocks a second request with the same value, and
            // isLoadingInterstitial3 is set before the request starts.
            if (RemoteConfig.database.preferences.getBoolean("admob_after_exit", false) && !RemoteConfig.getAdmobInterstitialId(true).isEmpty()
                    && RemoteConfig.database.preferences.getInt("currentSecLoad3", 0) != RemoteConfig.getCurrentSecond()) {
                RemoteConfig.database.putInt("currentSecLoad3", RemoteConfig.getCurrentSecond());
                InterstitialManager.isLoadingInterstitial3 = true;
                AdRequestConfig adRequest = new AdRequestConfig(new AdRequestConfig.Builder());
                InterstitialLoader.load(interstitialManager.activity, RemoteConfig.getAdmobInterstitialId(false), adRequest, new Interstitial3Listener(interstitialManager));
            }

            // When already connected, the splash is skipped and the wait layout covers the main
            // layout for 6 seconds.
            mainLayout.setVisibility(View.GONE);
            waitLayout.setVisibility(View.VISIBLE);
            // Handler() binds to the looper of the current thread, which is the main thread in
            // onCreate, so the view changes run on the UI thread.
            new Handler().postDelayed(() -> {
                waitLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
            }, 6000);
            splashLayout.setVisibility(View.GONE);
            setupAds();
        } else {

            mainLayout.setVisibility(View.GONE);
            splashLayout.setVisibility(View.VISIBLE);
            // When not connected, the server list and first interstitial load while the splash
            // shows for 8.5 seconds.
            RemoteConfig.refreshServers();
            RemoteConfig.mainInterstitialManager.loadFirstInterstitial();
            setupAds();

            new Handler().postDelayed(() -> {
                splashLayout.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                waitLayout.setVisibility(View.GONE);
            }, 8500);
        }
        // Checked after both branches, so the update prompt can appear above either the splash or
        // the wait screen.
        showUpdateDialog();
    }

    /*Show Update Dialog*/
    public void showUpdateDialog() {
        // Shown only when the update flag is on and the remote version code is greater than the
        // installed one. The dialog cannot be cancelled, and its single button opens the stored
        // link and package name through UrlOpenClickListener.
        if (RemoteConfig.database.preferences.getBoolean("update_dialog", false)
                && RemoteConfig.database.preferences.getInt("app_version_update", 0) > RemoteConfig.getAppVersionCode()) {
            new AlertDialog.Builder(this)
                    .setTitle(RemoteConfig.database.preferences.getString("update_title", ""))
                    .setMessage(RemoteConfig.database.preferences.getString("update_message", ""))
                    .setCancelable(false)
                    .setPositiveButton("Update", new UrlOpenClickListener(RemoteConfig.database.preferences.getString("update_link", ""),
                            RemoteConfig.database.preferences.getString("update_pn", ""), this))
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it does not tick after teardown. The native ad's delegate is then
        // destroyed, and a RemoteException is only logged, so super.onDestroy always runs.
        if (countDownTimer != null) countDownTimer.cancel();
        if (nativeAdRef != null) {
            NativeAdImpl nativeAd = (NativeAdImpl) nativeAdRef;
            try {
                nativeAd.delegate.destroy();
            } catch (RemoteException e) {
                AdLogger.error("", e);
            }
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregister the state receiver from the local broadcasts
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Unregistration under the receivers lock mirrors the manager's own unregister. The
        // receiver's records are removed and marked dead, then for each action in their filters
        // every record pointing at stateReceiver is taken out of that action's list.
        synchronized (broadcastManager.receivers) {
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = broadcastManager.receivers.remove(stateReceiver);
            if (records != null) {
                // Iterating backwards keeps indices that have not been visited valid while records
                // are removed.
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcastManager.ReceiverRecord record = records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = broadcastManager.actions.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(k);
                                if (actionRecord.receiver == stateReceiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            // An action with no receivers left is removed from the table
                            // altogether.
                            if (actionRecords.size() <= 0) {
                                broadcastManager.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Server info is refreshed first, which can also start a switch to a new server.
        refreshServerInfo();
        // If the service connected while this screen was paused and the text still reads
        // "CONNECTING…" with the single ellipsis character, the connected UI is applied. This
        // check compares the displayed text exactly.
        if (OpenVPNService.currentState.equals("CONNECTED")) {
            if (statusText.getText().toString().equals("CONNECTING\u2026")) {
                showConnected();
            }
        }
        // Register the state receiver for local connection state broadcasts
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registration for "connectionState" mirrors the manager's own register. A record is added
        // to the receiver's list and to each action's list, and onPause removes both again.
        IntentFilter filter = new IntentFilter("connectionState");
        synchronized (broadcastManager.receivers) {
            LocalBroadcastManager.ReceiverRecord record = new LocalBroadcastManager.ReceiverRecord(filter, stateReceiver);
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = broadcastManager.receivers.get(stateReceiver);
            if (records == null) {
                records = new ArrayList<>(1);
                broadcastManager.receivers.put(stateReceiver, records);
            }
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = broadcastManager.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcastManager.actions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        // A secondary fetch runs at most once per value of getCurrentMinute and only after
        // "first_setup_servers" is already true.
        if (RemoteConfig.database.preferences.getInt("refresh_new_servers", 0) != RemoteConfig.getCurrentMinute() && RemoteConfig.database.preferences.getBoolean("first_setup_servers", false)) {
            RemoteConfig.fetchSecondaryUrl(true);
            RemoteConfig.database.putInt("refresh_new_servers", RemoteConfig.getCurrentMinute());
            RemoteConfig.database.putBoolean("first_setup_servers", true);
        }
        Log.e("onResume", "listen");
        super.onResume();
    }

    /**
     * Reads the decoded city, display name and country key from preferences into the fields and
     * views, and sets the flag. It then consumes a pending "newServer" request by restarting the
     * connection.
     */
    public void refreshServerInfo() {
        SharedPreferences preferences = getSharedPreferences("", MODE_PRIVATE);

        city = CryptoUtils.decode(preferences.getString("", ""));
        countryDisplayName = CryptoUtils.decode(preferences.getString("", "VVNB"));
        countryKey = CryptoUtils.decode(preferences.getString("", ""));
        // Connected sessions never show the quick dialog, so it is hidden here on every refresh.
        if (isVpnConnected()) {
            quickDialogLayout.setVisibility(View.GONE);
            dialogArrow.setVisibility(View.GONE);
        }
        cityText.setText(city);
        countryText.setText(countryDisplayName);

        // The decoded key picks the flag drawable by exact lowercase match; "southkorea" shows the
        // South Korea flag.
        switch (countryKey) {
            case "australia":
                countryFlag.setImageResource(R.drawable.ic_flag_australia);
                break;
            case "canada":
                countryFlag.setImageResource(R.drawable.ic_flag_canada);
                break;
            case "finland":
                countryFlag.setImageResource(R.drawable.ic_flag_finland);
                break;
            case "france":
                countryFlag.setImageResource(R.drawable.ic_flag_france);
                break;
            case "germany":
                countryFlag.setImageResource(R.drawable.ic_flag_germany);
                break;
            case "italy":
                countryFlag.setImageResource(R.drawable.ic_flag_italy);
                break;
            case "japan":
                countryFlag.setImageResource(R.drawable.ic_flag_japan);
                break;
            case "luxemburg":
                countryFlag.setImageResource(R.drawable.ic_flag_luxemburg);
                break;
            case "netherlands":
                countryFlag.setImageResource(R.drawable.ic_flag_netherlands);
                break;
            case "poland":
                countryFlag.setImageResource(R.drawable.ic_flag_poland);
                break;
            case "russia":
                countryFlag.setImageResource(R.drawable.ic_flag_russia);
                break;
            case "singapore":
                countryFlag.setImageResource(R.drawable.ic_flag_singapore);
                break;
            case "southkorea":
                countryFlag.setImageResource(R.drawable.ic_flag_south_korea);
                break;
            case "spain":
                countryFlag.setImageResource(R.drawable.ic_flag_spain);
                break;
            case "switzerland":
                countryFlag.setImageResource(R.drawable.ic_flag_switzerland);
                break;
            case "thailand":
                countryFlag.setImageResource(R.drawable.ic_flag_thailand);
                break;
            case "unitedkingdom":
                countryFlag.setImageResource(R.drawable.ic_flag_united_kingdom);
                break;
            case "unitedstates":
                countryFlag.setImageResource(R.drawable.ic_flag_united_states);
                break;
            case "vietnam":
                countryFlag.setImageResource(R.drawable.ic_flag_vietnam);
                break;
            // Any unknown key, including the "NULL" default or an empty string, falls back to the
            // German flag.
            default:
                countryFlag.setImageResource(R.drawable.ic_flag_germany);
                break;
        }
        // The flag is cleared before acting, so one request triggers exactly one reconnect.
        if (RemoteConfig.database.preferences.getBoolean("newServer", false)) {
            RemoteConfig.database.putBoolean("newServer", false);
            Log.e("OPENVPNSTATES", OpenVPNService.currentState);
            // A live session is disconnected first; both branches then wait 1.5 seconds before
            // toggleConnection, which reads isVpnConnected only when it runs.
            if (isVpnConnected()) {
                disconnectVpn();
                Toast.makeText(MainActivity.this, "CONNECTING TO NEW SERVER...", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> {
                    toggleConnection();
                }, 1500);
            } else {
                Toast.makeText(MainActivity.this, "Connecting to new Server...", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(() -> {
                    toggleConnection();
                }, 1500);
            }
        }
    }

    /**
     * Sets up ads, then wires the main screen. The SDK initialization and first interstitial load
     * run once, guarded by the persisted "admobFirstInit" flag. A native ad request runs at most
     * once per value of getCurrentMinute. Server info, current state, button listeners and shimmer
     * are applied on every call.
     */
    public final void setupAds() {
        if (!RemoteConfig.getAdmobId(true).isEmpty() && !RemoteConfig.database.preferences.getBoolean("admobFirstInit", false)) {
            RemoteConfig.database.putBoolean("admobFirstInit", true);
            Log.e("admob", "init");
            MobileAds.initialize(this, initializationStatus -> {

            });
            RemoteConfig.mainInterstitialManager.loadFirstInterstitial();
        }
        // Minute gate: with a stored 14 and a current minute of 14 the native load is skipped,
        // while 15 allows it.
        if (RemoteConfig.getCurrentMinute() != RemoteConfig.database.preferences.getInt("lastMinLoadNativeAd", 0)) {
            if (RemoteConfig.database.preferences.getBoolean("admob_is_native", false) && !RemoteConfig.getAdmobNativeId(true).isEmpty()) {
                // The skeleton placeholder task is queued on the layout so it runs after the view
                // is attached.
                skeletonLayout.post(new SkeletonTask(skeletonLayout));
                RemoteConfig.database.putInt("lastMinLoadNativeAd", RemoteConfig.getCurrentMinute());
                Log.e("RefreshNative", "listen");
                // Build the native ad loader and request a native ad
                String nativeAdId = RemoteConfig.getAdmobNativeId(false);
                ClientFactory adClient = AdClient.instance.factory;
                AdapterCreator adapterCreator = new AdapterCreator();
                // The loader task's run result is cast to AdLoaderDelegate, and the listeners and
                // build below all go through it.
                AdLoaderDelegate adLoaderBuilder = (AdLoaderDelegate) new AdLoaderTask(adClient, this, nativeAdId, adapterCreator).run(this, false);
                NativeAdLoadedHandler nativeAdHandler = new NativeAdLoadedHandler(this);
                try {
                    // Each registration has its own try, so a failure to add one listener does not
                    // block the other or the build.
                    adLoaderBuilder.addNativeAdListener(new NativeAdListenerWrapper(nativeAdHandler));
                } catch (RemoteException e) {
                    AdLogger.warn("Failed to add google native ad listener", e);
                }
                NativeAdListener adListener = new NativeAdListener(this);
                try {
                    adLoaderBuilder.setAdListener(new AdListenerWrapper(adListener));
                } catch (RemoteException e) {
                    AdLogger.warn("Failed to set AdListener.", e);
                }
                NativeAdLoader adLoader;
                try {
                    // If building fails, an EmptyAdLoader takes its place, so the load call below
                    // always has a loader to call.
                    adLoader = new NativeAdLoader(this, adLoaderBuilder.build(), RequestParcels.instance);
                } catch (RemoteException e) {
                    AdLogger.error("Failed to build AdLoader.", e);
                    EmptyAdLoaderDelegate emptyLoader = new EmptyAdLoaderDelegate();
                    adLoader = new NativeAdLoader(this, new EmptyAdLoader(emptyLoader), RequestParcels.instance);
                }
                RequestBuilder requestBuilder = new RequestBuilder();
                // The request carries a single empty tag.
                requestBuilder.tags.add("");
                RequestData adRequest = new RequestData(requestBuilder);
                try {
                    // The request is converted with the loader's context and parcels helper before
                    // being loaded, and a RemoteException is only logged.
                    adLoader.loader.load(adLoader.parcels.convert(adLoader.context, adRequest));
                } catch (RemoteException e) {
                    AdLogger.error("Failed to load ad.", e);
                }
                RemoteConfig.database.putInt("lastMinLoadNativeAd", RemoteConfig.getCurrentMinute());
            } else {
                Log.e("Adterminit", "native");
            }
        }
        // Runs on every call, whatever the ad path, so the server labels and flag are current
        // before the state replay.
        refreshServerInfo();
        // Replays the service's current state so the UI matches it even when no broadcast arrives
        // after creation.
        handleState(OpenVPNService.currentState);
        // Connect and IP areas share ConnectClickListener with codes 1 and 2, and the country area
        // uses NavigationClickListener with code 2.
        connectButtonLayout.setOnClickListener(new ConnectClickListener(this, 1));
        countryLayout.setOnClickListener(new NavigationClickListener(this, 2));
        ipLayout.setOnClickListener(new ConnectClickListener(this, 2));

        new Shimmer().start(splashCheckText);
    }

    /***
     * check if VPN is connected
     */
    public boolean isVpnConnected() {
        // Only the exact string "CONNECTED" counts; the DISCONNECTED handler resets the state to
        // "", which reads as not connected.
        return OpenVPNService.currentState.equals("CONNECTED");
    }

    /**
     * Applies the connected look and shows an interstitial at most once per started connection. It
     * also cancels a notification and resets the preference keyed by the current city text to 0.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void showConnected() {
        connectButtonLayout.setVisibility(View.VISIBLE);

        statusText.setText(R.string.connected_set);
        statusText.setTextColor(getResources().getColor(R.color.colorGreen));

        statusText.clearAnimation();

        connectButtonLayout.setBackgroundResource(R.drawable.shape_circuler_connect);

        // SHOWING AN AD IF AVAILABLE WHEN SUCCESSFULLY CONNECTED
        if (RemoteConfig.connectionStarted) {
            new Handler().postDelayed(() -> {
                if (!RemoteConfig.database.preferences.getBoolean("newServer", false)) {
                    RemoteConfig.mainInterstitialManager.showIn(MainActivity.this);
                }
            }, 600);
        }
        RemoteConfig.connectionStarted = false;

        tapToText.setVisibility(View.VISIBLE);

        Animation animation = new TranslateAnimation(0, 0, 0, -1000);
        animation.setDuration(800);
        animation.setFillAfter(true);

        NotificationManager notificationManager = (NotificationManager) MyApplicationClass.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under id 1141, using the application context so it works
        // whatever the activity state.
        notificationManager.cancel(1141);

        powerOffAnimation.setVisibility(View.GONE);
        powerOffAnimation.cancelAnimation();
        powerOnImage.setVisibility(View.VISIBLE);
        powerOnImage.setImageResource(R.drawable.power);

        if (cityText != null) {
            // The key is the trimmed city label, so the entry reset here depends on the text
            // refreshServerInfo last set.
            RemoteConfig.database.putInt(cityText.getText().toString().trim(), 0);
        }
    }

    /**
     * Maps a status key to the status text. "connected" delegates to showConnected, and an
     * unmatched key leaves the text unchanged.
     */
    public void setStatusText(String status) {
        if (status.equals("connect")) { // 1
            statusText.setText(R.string.connect);
        } else if (status.equals("connecting")) {  // 2
            statusText.setText(R.string.connecting);
        } else if (status.equals("connected")) { // 3
            showConnected();
        } else if (status.equals("tryDifferentServer")) { // 4
            statusText.setText("Try Different\nServer");
        } else if (status.equals("loading")) { // 5
            statusText.setText("Loading Server..");
        } else if (status.equals("invalidDevice")) { // 6
            statusText.setText("Invalid Device");
        } else if (status.equals("authenticationCheck")) { // 7
            statusText.setText("Authentication \n Checking...");
        }
    }

    @SuppressLint("")
    public void updateTraffic(boolean bytinzero, String byteout, String bytein) {

        downloadText.setText(byteout);
        uploadText.setText(bytein);
        if (bytinzero) {
            downloadText.setText("");
            uploadText.setText("");
        }

    }

    /**
     * Taking a View lets a layout onClick attribute call it. It shares a store link built from
     * this package name through a chooser.
     */
    public void ShareApp(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        final String url = "https://play.google.com/store/apps/details?id=" + this.getApplicationContext().getPackageName();
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "ANGEL VPN");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, "Share this app"));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showConnecting() {
        connectButtonLayout.setVisibility(View.INVISIBLE);
        statusText.setText(R.string.connecting);

        Animation animation = new TranslateAnimation(0, 0, 0, 50);
        animation.setDuration(300);
        animation.setFillAfter(true);

        powerOffAnimation.setVisibility(View.VISIBLE);
        powerOffAnimation.playAnimation();
        powerOnImage.setVisibility(View.GONE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showDisconnected() {

        //If disconnected MUST DO THESE

        statusText.setText(R.string.disconnected);
        tapToText.setVisibility(View.VISIBLE);
        statusText.setTextColor(getResources().getColor(R.color.colorRed));


        statusText.clearAnimation();

        connectButtonLayout.setBackgroundResource(R.drawable.shape_circuler_not_connect);

        // Cancelled here as well, so a countdown started by WAIT stops once the connection attempt
        // ends.
        if (countDownTimer != null) countDownTimer.cancel();
        powerOnImage.setVisibility(View.GONE);

        downloadText.setText(R.string.nullmb);
        uploadText.setText(R.string.nullmb);


        powerOffAnimation.setVisibility(View.GONE);
        powerOffAnimation.cancelAnimation();
        powerOnImage.setVisibility(View.VISIBLE);
        powerOnImage.setImageResource(R.drawable.power_off);

        quickDialogLayout.setVisibility(View.GONE);
        dialogArrow.setVisibility(View.GONE);

        connectButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Connects when not connected and disconnects otherwise. VpnService.prepare returns null once
     * consent is granted, so the VPN starts directly. Otherwise the consent screen opens and
     * onActivityResult continues, and in both cases the status shows connecting at once.
     */
    public final void toggleConnection() {
        if (!isVpnConnected()) {
            Intent intent = VpnService.prepare(this);
            if (intent != null) startActivityForResult(intent, VPN_REQUEST_CODE);
            else {
                showProfileDialog();
            }
            setStatusText("connecting");
        } else {
            disconnectVpn();
        }
    }

}
