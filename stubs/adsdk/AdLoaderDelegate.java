package adsdk;

import admob.LoadAdError;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import static interstitial.InterstitialLoader.LOAD_MILLIS;

/**
 * Stand-in for the mobile ads SDK (not rebuilt): a native ad loader. A load with a unit id delivers a native ad
 * to the loaded-listener, an empty id a load error to the ad listener, on the main thread, after the time a load takes.
 */
public class AdLoaderDelegate {
    public final String adUnitId;
    public NativeAdListenerWrapper nativeAdListener;
    public AdListenerWrapper adListener;

    public AdLoaderDelegate(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void addNativeAdListener(NativeAdListenerWrapper listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public AdLoaderDelegate build() throws RemoteException {
        return this;
    }

    public void load(RequestData request) throws RemoteException {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId.isEmpty()) {
                adListener.listener.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
            } else {
                nativeAdListener.listener.onNativeAdLoaded(new NativeAdImpl());
            }
        }, LOAD_MILLIS);
    }
}
