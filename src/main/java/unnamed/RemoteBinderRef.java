/*
 * Passes its binder, string and int straight to the BinderProxy constructor.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderRef extends BinderProxy {
    public RemoteBinderRef(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
