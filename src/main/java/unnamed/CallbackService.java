/*
 * Binder interface exposing a request identity and a token, plus callback registration that
 * reports success.
 */
package unnamed;

import android.os.IInterface;

public interface CallbackService extends IInterface {
    ClientIdentity getRequest();

    String getToken();

    boolean registerCallback(ClientIdentity needCallback);

    boolean unregisterCallback(ClientIdentity killedCallback);
}
