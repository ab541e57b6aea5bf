/*
 * A BinderProxy subclass that passes its remote binder, descriptor and int argument straight to
 * the superclass.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderConnection extends BinderProxy {
  public ServiceBinderConnection(IBinder mRemote, String mInterfaceDescriptor, int connectionArgs) {
    super(mRemote, mInterfaceDescriptor, connectionArgs);
  }
}
