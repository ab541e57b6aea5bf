/*
 * Sends calls across a Binder: each method gets a parcel from the base class, writes any arguments
 * and sends it under a transaction code of 2 for sendCallback and 1 for notifyListener.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteServiceStub extends RemoteProxyBase implements RemoteServiceApi {

  public RemoteServiceStub(IBinder binder, String str, int i) {
    super(binder, str, i);
  }

  @Override
  public final void sendCallback(Callback2 callback) {
    Parcel data = obtainData();
    ParcelUtil.writeValue(data, callback);
    sendTransaction(data, 2);
  }

  @Override
  public final void notifyListener() {
    Parcel data = obtainData();
    // No arguments are written; the transaction code alone identifies the call.
    sendTransaction(data, 1);
  }
}
