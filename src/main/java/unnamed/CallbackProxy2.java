/*
 * Implements StreamCallback over a binder: registerCallback writes the given callback into a
 * parcel from obtainParcel and passes it to sendTransaction with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class CallbackProxy2 extends BinderProxy implements StreamCallback {
    public CallbackProxy2(IBinder binder, String name, int code){
        super(binder, name, code);
    }

    @Override
    public final void registerCallback(CallbackService callback) {
        Parcel data = this.obtainParcel();
        ParcelUtil.writeBinder(data, callback);
        this.sendTransaction(data, 1);
    }
}
