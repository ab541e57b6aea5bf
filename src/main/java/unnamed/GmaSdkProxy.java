/*
 * Binder proxy whose sendSdkInfo writes a callback, then a fixed string, into a fresh parcel and
 * sends it as transaction code 2.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class GmaSdkProxy extends RemoteProxyBase implements SdkService {
	public final void sendSdkInfo(BinderCallback callback) {
		Parcel data = obtainParcel();
		ParcelWriter.writeCallback(data, callback);
		data.writeString("GMA_SDK");
		transact(data, 2);
	}

	public GmaSdkProxy(IBinder binder, String descriptor, int code) {
		super(binder, descriptor, code);
	}
}
