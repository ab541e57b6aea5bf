/*
 * A Binder client proxy for a remote offline-utils interface. Each method takes a parcel from the
 * base class and writes its arguments in a fixed order. It then transacts with a fixed code: 1 for
 * openIntent, 3 for refresh, 4, 5 and 6 for the callback variants. The write order must match what
 * the remote side reads for that code.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

public final class OfflineUtilsProxy extends qf3 implements OfflineUtils
{
    public OfflineUtilsProxy(IBinder binder)
    {
        // The descriptor string names the remote interface this proxy talks to.
        super(binder, "com.google.android.gms.ads.internal.offline.IOfflineUtils", 5);
    }

    @Override
    public final void openIntent(Intent intent)
    {
        Parcel data = obtainParcel();
        ParcelUtil.writeParcelable(data, intent);
        transact(data, 1);
    }

    @Override
    public final void refresh()
    {
        Parcel data = obtainParcel();
        // refresh sends no arguments, only the code 3.
        transact(data, 3);
    }

    @Override
    public final void sendCallback(e91 callback)
    {
        Parcel data = obtainParcel();
        ParcelUtil.writeClientIdentity(data, callback);
        transact(data, 4);
    }

    @Override
    public final void sendArrayCallback(String[] stringArray, int[] intArray, e91 callback)
    {
        Parcel data = obtainParcel();
        // The string array, the int array and then the callback identity go out in exactly this
        // order for code 5.
        data.writeStringArray(stringArray);
        data.writeIntArray(intArray);
        ParcelUtil.writeClientIdentity(data, callback);
        transact(data, 5);
    }

    @Override
    public final void sendCallbackWithData(e91 callback, CallbackData callbackData)
    {
        Parcel data = obtainParcel();
        ParcelUtil.writeClientIdentity(data, callback);
        ParcelUtil.writeParcelable(data, callbackData);
        transact(data, 6);
    }
}
