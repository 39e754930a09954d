package adsdk;

import android.content.Context;
import android.os.RemoteException;

/** Stand-in for the mobile ads SDK (not rebuilt): turns an ad request into what a loader sends. */
public final class RequestParcels {
    public static final RequestParcels instance = new RequestParcels();

    public RequestData convert(Context context, RequestData request) throws RemoteException {
        return request;
    }
}
