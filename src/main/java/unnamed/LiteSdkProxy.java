/*
 * Binder client proxy whose two getters each send a fresh data parcel, transaction 1 for the
 * version and 2 for the adapter creator, and decode the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class LiteSdkProxy extends BinderProxy implements LiteSdkInfo {
  public LiteSdkProxy(IBinder remote, String interfaceDescriptor, int transactionForAdapterCreator) {
    super(remote, interfaceDescriptor, transactionForAdapterCreator);
  }

  @Override
  public VersionTag getLiteSdkVersion() {
    Parcel p = transactAndReadReply(this.obtainData(), 1);
    VersionTag value = (VersionTag) ParcelUtil.readParcelable(p, VersionTag.CREATOR);
    // The reply is recycled only after its value has been read out.
    p.recycle();
    return value;
  }

  @Override
  public AdapterCreator getAdapterCreator() {
    Parcel p = transactAndReadReply(this.obtainData(), 2);
    AdapterCreator res = AdapterCreatorStub.asInterface(p.readStrongBinder());
    p.recycle();
    return res;
  }
}
