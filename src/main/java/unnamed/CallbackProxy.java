/*
 * Client-side binder proxy that sends a Callback2 to the remote side: it writes the callback into
 * a fresh parcel as a strong interface and transacts it under code 4.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class CallbackProxy extends RemoteProxyBase implements CallbackInterface {
    @Override
    public final void sendCallback(Callback2 cb) {
        Parcel _put = obtainData();
        ParcelUtil.writeStrongInterface(_put, cb);
        transact(_put, 4);
    }

    public CallbackProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
