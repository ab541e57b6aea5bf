/*
 * Binder proxy that passes its binder, string and int straight to BinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BinderProxy
{
   public ServiceProxy( IBinder iBinder, String string, int i )
   {
      super( iBinder, string, i );
   }
}
