/*
 * Builds a MessagePool from a looper and a handler callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public interface PoolFactory {
    MessagePool createPool(Looper looper, Handler.Callback callback);
}
