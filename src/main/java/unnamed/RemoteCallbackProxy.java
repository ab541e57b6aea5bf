/*
 * Binder proxy that sends a callback to the remote side. registerCallback writes the callback into
 * a fresh parcel as an interface and transacts with code 4.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteCallbackProxy extends BaseBinderProxy implements DialogListener {
    @Override
    public final void registerCallback(Callback2 callback) {
        Parcel parcel = this.obtainParcel();
        ParcelUtil.writeInterface(parcel, callback);
        this.transact(parcel, 4);
    }

    /**
     * The binder, descriptor and code are all handled by BaseBinderProxy.
     */
    public RemoteCallbackProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
