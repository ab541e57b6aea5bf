/*
 * Client-side proxy that sends calls over a Binder to the remote interface named in the
 * constructor. Each method fills a parcel from obtainParcel, calls transactParcel with its
 * transaction code and reads the reply. registerCallback and unregisterCallback write the identity
 * and treat a non-zero int reply as true. getToken reads a string, and getRequest passes the reply
 * to ArrayGrowth.readClientIdentity.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeCustomTemplateAdProxy extends BinderProxy implements CallbackService {
    public NativeCustomTemplateAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd", 5);
    }

    @Override
    public final boolean registerCallback(ClientIdentity clientIdentity) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.write(obtainParcel, clientIdentity);
        Parcel transactParcel = transactParcel(obtainParcel, 17);
        // Any non-zero int reply counts as success.
        boolean result = transactParcel.readInt() != 0;
        transactParcel.recycle();
        return result;
    }

    @Override
    public final ClientIdentity getRequest() {
        return ArrayGrowth.readClientIdentity(transactParcel(obtainParcel(), 9));
    }

    @Override
    public final String getToken() {
        Parcel transactParcel = transactParcel(obtainParcel(), 4);
        // The string is read before the reply parcel is recycled, since a recycled parcel must not
        // be read.
        String readString = transactParcel.readString();
        transactParcel.recycle();
        return readString;
    }

    @Override
    public final boolean unregisterCallback(ClientIdentity clientIdentity) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtil.write(obtainParcel, clientIdentity);
        Parcel transactParcel = transactParcel(obtainParcel, 10);
        boolean result = transactParcel.readInt() != 0;
        transactParcel.recycle();
        return result;
    }
}
