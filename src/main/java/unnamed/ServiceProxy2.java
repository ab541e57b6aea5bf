/*
 * Binder client for RefreshService: requestRefresh sends an obtained request with transaction
 * value 1.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy2 extends BinderProxy implements RefreshService {
	@Override public final void requestRefresh() {
		sendTransaction(obtainRequest(), 1);
	}

	public ServiceProxy2(IBinder binder, String descriptor, int value) {
		super(binder, descriptor, value);
	}
}
