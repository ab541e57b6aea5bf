/*
 * Binder interface for reading session data and attaching a playback callback for a client
 * identity.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteSessionInterface extends IInterface {
    SessionData getSession();
    void attachCallback(ClientIdentity identity, PlaybackControl callback);
}
