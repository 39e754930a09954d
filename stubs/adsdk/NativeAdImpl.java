package adsdk;

import android.os.RemoteException;

import nativead.NativeAdHandle;

/** Stand-in for the mobile ads SDK (not rebuilt): a loaded native ad. */
public final class NativeAdImpl extends NativeAdHandle {
    public interface Delegate {
        void destroy() throws RemoteException;
    }

    public boolean destroyed;
    public Delegate delegate = () -> destroyed = true;

    @Override
    public void destroy() {
        try {
            delegate.destroy();
        } catch (RemoteException e) {
            adlog.AdLogger.error("Failed to destroy native ad.", e);
        }
    }
}
