/*
 * Screen shown after a tunnel connection. onCreate may start an interstitial load, creates the
 * review client, binds the views and calls loadConfig(DEFAULT_STATE_INDEX) to fill the screen,
 * then may load a native ad. The ad and dialog steps are gated by flags in
 * RemoteConfig.database.preferences. loadConfig has three modes chosen by status: status 1 runs a
 * decryption chain over stored config data, status 2 returns a stored value, and any other status
 * fills the UI. Leaving by back or the exit handler posts ActivityTask code 1, except that back is
 * refused while InterstitialManager.isLoadingInterstitial2 is set.
 */
package net.norrilio.app.activity;

import aglibs.loading.skeleton.layout.SkeletonRelativeLayout;

import adcallbacks.NativeAdLoadedListener;

import adlog.AdLogger;

import admob.AdRequestConfig;
import admob.NativeAdLoader;

import app.ads.Interstitial2Listener;
import app.ads.InterstitialManager;
import app.ads.Md5SignedRequest;
import app.ads.RemoteConfig;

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

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import crypto.CryptoUtils;

import de.blinkt.openvpn.core.NativeUtils;
import de.blinkt.openvpn.core.OpenVPNService;

import errors.ReviewError;

import handlers.ActivityTask;
import handlers.ConnectedAdListener;
import handlers.RateButtonListener;
import handlers.RatingChangeListener;

import interstitial.InterstitialLoader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import listeners.ResultListener;

import logging.Logger;

import nativead.NativeAdHandle;

import net.norrilio.app.R;
import net.norrilio.app.get.MyApplicationClass;

import network.NetworkErrors;

import review.ReviewClient;
import review.ReviewRequest;
import review.ReviewService;

import skeleton.SkeletonTask;

import tasks.TaskResult;
import tasks.TaskSource;

public class ConnectedTunnelActivity extends AppCompatActivity {
    public ProgressBar ipProgress;
    public ProgressBar pingProgress;
    public TextView ipText;
    public TextView pingText;
    public RatingBar ratingBar;
    public ImageView countryFlag;
    public ShimmerTextView supportText;
    public TextView stateText;
    public TextView connectedText;
    public String fileContent = "null";
    public SkeletonRelativeLayout skeletonLayout;
    public ReviewClient reviewManager;
    public NativeAdHandle nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.connected_activity);
        InterstitialManager interstitialManager = new InterstitialManager(this);
        RemoteConfig.interstitialManager = interstitialManager;
        // The load is skipped when the stored currentSecLoad2 equals
        // RemoteConfig.getCurrentSecond(). Storing the new value first means two creations that
        // see the same value start only one load.
        if (RemoteConfig.database.preferences.getBoolean("admobset_connect_acitivity", false)
                && !RemoteConfig.getAdmobInterstitialId(true).isEmpty()
                && RemoteConfig.database.preferences.getInt("currentSecLoad2", 0) != RemoteConfig.getCurrentSecond()) {
            RemoteConfig.database.putInt("currentSecLoad2", RemoteConfig.getCurrentSecond());
            // The flag is raised before the load starts, and onBackPressed reads it to block
            // leaving the screen.
            InterstitialManager.isLoadingInterstitial2 = true;
            AdRequestConfig requestConfig = new AdRequestConfig(new AdRequestConfig.Builder());
            InterstitialLoader.load(interstitialManager.activity, RemoteConfig.getAdmobInterstitialId(false),
                    requestConfig, new Interstitial2Listener(interstitialManager));
        }

        //get manager for review
        Context context = getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        if (context == null) {
            context = this;
        }
        reviewManager = new ReviewClient(new ReviewService(context));


        ipProgress = findViewById(R.id.progress_ip);
        pingProgress = findViewById(R.id.progress_ping);
        ipText = findViewById(R.id.txtip);
        pingText = findViewById(R.id.txtping);
        ratingBar = findViewById(R.id.rateBar);
        countryFlag = findViewById(R.id.img_country);
        supportText = findViewById(R.id.support_text);
        skeletonLayout = findViewById(R.id.skeletonLayout);
        stateText = findViewById(R.id.connection_state);
        connectedText = findViewById(R.id.txtConnected);

        // Must come after the findViewById calls, because status 0 takes the UI branch and writes
        // to ipText, pingText, stateText and the other views.
        loadConfig(DEFAULT_STATE_INDEX);

        /*native admob*/

        if (!RemoteConfig.getAdmobNativeId(true).isEmpty()
                && RemoteConfig.database.preferences.getBoolean("admob_is_native", false)) {

            // Posted so the skeleton task runs after the layout has been laid out.
            skeletonLayout.post(new SkeletonTask(skeletonLayout));

            String admobId = RemoteConfig.getAdmobNativeId(false);

            ClientFactory factory = AdClient.instance.factory;
            AdapterCreator adapterCreator = new AdapterCreator();
            // Fails fast with a NullPointerException before any loader is built if no factory is
            // set.
            Objects.requireNonNull(factory);

            AdLoaderDelegate adLoaderBuilder =
                    (AdLoaderDelegate) new AdLoaderTask(factory, this, admobId, adapterCreator).run(this, false);
            // Each registration has its own try, so a RemoteException in one does not skip the
            // others.
            try {
                adLoaderBuilder.addNativeAdListener(new NativeAdListenerWrapper(new NativeAdLoadedListener(this)));
            } catch (RemoteException e) {
                AdLogger.warn("Failed to add google native ad listener", e);
            }

            try {
                adLoaderBuilder.setAdListener(new AdListenerWrapper(new ConnectedAdListener(this)));
            } catch (RemoteException e) {
                AdLogger.warn("Failed to set AdListener.", e);
            }
            NativeAdLoader adLoader;
            try {
                adLoader = new NativeAdLoader(this, adLoaderBuilder.build(), RequestParcels.instance);
            } catch (RemoteException e) {
                // On failure an EmptyAdLoader stands in, so adLoader is always non-null when load
                // is called below.
                AdLogger.error("Failed to build AdLoader.", e);
                adLoader = new NativeAdLoader(this, new EmptyAdLoader(new EmptyAdLoaderDelegate()), RequestParcels.instance);
            }

            RequestBuilder requestBuilder = new RequestBuilder();
            requestBuilder.tags.add("");
            RequestData adRequest = new RequestData(requestBuilder);

            try {
                // The request is converted through the loader's parcels with its context before
                // loading. A failure here is only logged.
                adLoader.loader.load(adLoader.parcels.convert(adLoader.context, adRequest));
            } catch (RemoteException e) {
                AdLogger.error("Failed to load ad.", e);
            }
        }

    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            // The cast requires the handle to be a NativeAdImpl. Its delegate is destroyed before
            // super.onDestroy so the ad is released while the activity still exists.
            NativeAdImpl nativeAdImpl = (NativeAdImpl) nativeAd;
            try {
                nativeAdImpl.delegate.destroy();
            } catch (RemoteException e) {
                AdLogger.error("", e);
            }
        }
        super.onDestroy();
    }

    /**
     * Value 0 matches neither 1 nor 2, so it selects the UI branch of loadConfig.
     */
    public static final int DEFAULT_STATE_INDEX = 0;
    @SuppressLint({"", "CutPasteId"})
    public String loadConfig(int status) {
        String country = "";

        if (status == 1) {

            try {

                OpenVPNService openVPN = new OpenVPNService();
                RemoteConfig config = new RemoteConfig();

                FileInputStream fis = new FileInputStream(config.dbFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

                String mLine;
                // Only the last line of dbFile survives in fileContent. An empty file leaves
                // fileContent at its previous value, which is "null" the first time.
                while ((mLine = reader.readLine()) != null) {
                    fileContent = mLine;
                }

                // The last line is used as a key into RemoteConfig.prefs to fetch the encrypted
                // text.
                String encrypted = RemoteConfig.prefs.get(fileContent);

                String config_data = String.valueOf(
                        CryptoUtils.decrypt(MyApplicationClass.payload.replace(CryptoUtils.decode(""), ""), encrypted));

                // The decrypted text goes through four replace calls, each substituting a value
                // from openVPN.j4, before Base64 decoding. The order of these calls is kept as
                // written.
                byte[] data = Base64.decode(config_data
                        .replace(CryptoUtils.decode(""), String.valueOf(openVPN.j4(null, 1, CryptoUtils.decode(""))))
                        .replace(CryptoUtils.decode(""), String.valueOf(openVPN.j4(null, 1, CryptoUtils.decode(""))))
                        .replace(CryptoUtils.decode(""), String.valueOf(openVPN.j4(null, 1, CryptoUtils.decode(""))))
                        .replace(CryptoUtils.decode(""), String.valueOf(openVPN.j4(null, 1, CryptoUtils.decode("")))), Base64.DEFAULT);

                // The key bytes are "Signature" followed by a j4 value, and the IV comes from
                // CryptoUtils.decode. Both must match whatever encrypted the data, or doFinal
                // throws and the catch returns "".
                SecretKeySpec secretKeySpec = new SecretKeySpec(("Signature" +
                        openVPN.j4(null, 1, CryptoUtils.decode(""))).getBytes(), CryptoUtils.decode(""));
                Cipher cipher = Cipher.getInstance(CryptoUtils.decode(""));
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(CryptoUtils
                        .decode("").getBytes()));
                String decrypted = new String(cipher.doFinal(data));

                StringBuilder builder = new StringBuilder(decrypted);
                // The cipher output is reversed before the final decrypt with the key from
                // NativeUtils.getjniloader. Dropping or moving this step changes the input to that
                // decrypt.
                builder.reverse();
                String decrypted2 = builder.toString();

                return String.valueOf(CryptoUtils.decrypt(CryptoUtils.decode(decrypted2 + ""),
                        NativeUtils.getjniloader()));

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the chain is printed and turned into "", so callers cannot tell a
                // failed decryption from an empty result.
                return "";
            }
            
        } else if (status == 2) {
            return RemoteConfig.prefs.get(CryptoUtils.decode(new StringBuilder("").reverse().toString()));
        } else {

            // The IP lookup runs asynchronously through Volley. ResultListener is given ipText, so
            // the result lands there after this method has returned.
            Volley.newRequestQueue(MyApplicationClass.context)

                    .add(new Md5SignedRequest(Request.Method.GET, CryptoUtils.decode(""), new ResultListener(ipText),
                            NetworkErrors.defaultListener));

            // nextInt(41) yields 0 to 40, and adding 10 gives 10 to 50 before the string is
            // joined. For example, a draw of 25 shows "35 ms". The value is random, not measured.
            pingText.setText(new Random().nextInt(41) + 10 + " ms");

            SharedPreferences preferences = this.getSharedPreferences("", Context.MODE_PRIVATE);
            Shimmer shimmer = new Shimmer();
            shimmer.start(supportText);

            // The stored value, or the given default, is passed through CryptoUtils.decode before
            // it is shown.
            String countryDisplayName = CryptoUtils.decode(preferences.getString("", "VVNB"));
            connectedText.setText(countryDisplayName);

            // Only an exact "CONNECTED" counts as connected. Any other state shows the red
            // not-protected text and hides both images.
            boolean connected = OpenVPNService.currentState.equals("CONNECTED");
            if (!connected) {

                stateText.setTextColor(getResources().getColor(R.color.colorRed));
                stateText.setText("you are not protected");
                connectedText.setText("NULL");
                pingText.setText("NULL");
                
                findViewById(R.id.tike_img).setVisibility(View.GONE);
                countryFlag.setVisibility(View.GONE);

            }
            // ActivityTask code 0 runs 4.5 seconds later, after the rest of this method has
            // finished.
            new Handler().postDelayed(new ActivityTask(this, 0), 4500);
            ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

            country = CryptoUtils.decode(preferences.getString("", ""));
            // Matching is exact and case-sensitive. An unmatched or empty name falls through to
            // the Germany flag.
            switch (country) {
                case "luxemburg":
                    countryFlag.setImageResource(R.drawable.ic_flag_luxemburg);
                    break;
                case "singapore":
                    countryFlag.setImageResource(R.drawable.ic_flag_singapore);
                    break;
                case "canada":
                    countryFlag.setImageResource(R.drawable.ic_flag_canada);
                    break;
                case "france":
                    countryFlag.setImageResource(R.drawable.ic_flag_france);
                    break;
                case "poland":
                    countryFlag.setImageResource(R.drawable.ic_flag_poland);
                    break;
                case "russia":
                    countryFlag.setImageResource(R.drawable.ic_flag_russia);
                    break;
                case "finland":
                    countryFlag.setImageResource(R.drawable.ic_flag_finland);
                    break;
                case "unitedkingdom":
                    countryFlag.setImageResource(R.drawable.ic_flag_united_kingdom);
                    break;
                case "italy":
                    countryFlag.setImageResource(R.drawable.ic_flag_italy);
                    break;
                case "japan":
                    countryFlag.setImageResource(R.drawable.ic_flag_japan);
                    break;
                case "spain":
                    countryFlag.setImageResource(R.drawable.ic_flag_spain);
                    break;
                case "vietnam":
                    countryFlag.setImageResource(R.drawable.ic_flag_vietnam);
                    break;
                case "southkorea":
                    countryFlag.setImageResource(R.drawable.ic_flag_south_korea);
                    break;
                case "australia":
                    countryFlag.setImageResource(R.drawable.ic_flag_australia);
                    break;
                case "thailand":
                    countryFlag.setImageResource(R.drawable.ic_flag_thailand);
                    break;
                case "switzerland":
                    countryFlag.setImageResource(R.drawable.ic_flag_switzerland);
                    break;
                case "unitedstates":
                    countryFlag.setImageResource(R.drawable.ic_flag_united_states);
                    break;
                case "netherlands":
                    countryFlag.setImageResource(R.drawable.ic_flag_netherlands);
                    break;
                default:
                    countryFlag.setImageResource(R.drawable.ic_flag_germany);
                    break;
            }
            // Dialog errors are printed and swallowed, so loadConfig still returns "data".
            try {
                showRateDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return "data";
    }

    public void requestReview() {
        float rateValue = ratingBar.getRating();
        // Only ratings of 2.9 or more go on. With whole-star steps, 3.0 proceeds and 2.0 does not.
        if (rateValue >= 2.9) {

            ReviewService service = reviewManager.service;
            Logger logger = ReviewService.logger;
            logger.info("requestInAppReview (%s)", service.packageName);
            TaskResult request;
            // With no store connection, an already-failed TaskResult carrying a ReviewError is
            // built. Otherwise a ReviewRequest runs and the source's task is used. Either way,
            // ResultListener is attached to the result.
            if (service.connection == null) {
                logger.error("Play Store app is either not installed or not the official version");
                ReviewError error = new ReviewError(-1, 1);
                request = new TaskResult<>();
                request.setError(error);
            } else {
                TaskSource source = new TaskSource<>();
                service.connection.execute(new ReviewRequest(service, source, source), source);
                request = source.task;
            }
            request.addListener(new ResultListener(this));
        }
    }

    /*Show Rate Dialog*/
    public void showRateDialog() {

        boolean enable = RemoteConfig.database.preferences.getBoolean("rate_dialog", false);
        boolean complet_rate_dialog = RemoteConfig.database.preferences.getBoolean("complet_rate", false);
        // Shown only when rate_dialog is true and complet_rate is still false. The title, message
        // and button texts are stored encoded.
        if (enable && !complet_rate_dialog) {
            String title = CryptoUtils.decode(RemoteConfig.database.preferences.getString("rate_dialog_title", ""));
            String message = CryptoUtils.decode(RemoteConfig.database.preferences.getString("rate_dialog_message", ""));
            String rate = CryptoUtils.decode(RemoteConfig.database.preferences.getString("rate_dialog_button", ""));

            AlertDialog.Builder rateDialog = new AlertDialog.Builder(this);
            rateDialog.setTitle(title);
            rateDialog.setIcon(R.mipmap.ic_launcher);
            // Not cancelable, so neither back nor an outside touch dismisses it. Only the positive
            // button closes it.
            rateDialog.setCancelable(false);
            rateDialog.setMessage(message)
                    .setCancelable(false)

                    .setPositiveButton(rate, new RateButtonListener(this));

            AlertDialog alert = rateDialog.create();
            alert.show();

            // getButton returns the button only after show() has run, which is why the colours are
            // set after the first show.
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));

            //  Neutral button
            Button neutralButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
            neutralButton.setTextColor(Color.RED);
            alert.show();

        }
    }

    /**
     * Uses the same ActivityTask code 1 with a 100 ms delay as the back press path.
     */
    public void ExitActivityCLick(View view) {

        new Handler().postDelayed(new ActivityTask(this, 1), 100);
    }

    @Override
    public void onBackPressed() {
        // While the interstitial is loading, back only shows a toast and the screen stays open.
        if (InterstitialManager.isLoadingInterstitial2) {
            Toast.makeText(this, "Please Wait ...", Toast.LENGTH_SHORT).show();
        } else {
            new Handler().postDelayed(new ActivityTask(this, 1), 100);
        }
    }

}
