/*
 * Converts a raw IBinder into an object whose type the implementation chooses.
 */
package unnamed;

import android.os.IBinder;

public interface BinderConverter {
   Object fromBinder(IBinder binder);
}
