/*
 * A binder proxy that hands all three constructor arguments unchanged to RemoteProxyBase.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends RemoteProxyBase {
    public RemoteServiceProxy(IBinder binder, String str, int i) {
        super(binder, str, i);
    }
}
