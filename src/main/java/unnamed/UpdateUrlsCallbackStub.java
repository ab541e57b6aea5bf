/*
 * Binder stub base for an update-URLs callback. asInterface returns null for a null binder, the
 * local object when that binder's local interface implements the callback, and otherwise a proxy
 * wrapping the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class UpdateUrlsCallbackStub extends BaseStub implements UpdateUrlsCallback {
    public static UpdateUrlsCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
        return queryLocalInterface instanceof UpdateUrlsCallback ? (UpdateUrlsCallback) queryLocalInterface : new UpdateUrlsCallbackProxy(iBinder, "com.google.android.gms.ads.internal.query.IUpdateUrlsCallback", 5);
    }

    protected UpdateUrlsCallbackStub() {
        super(null);
    }
}
