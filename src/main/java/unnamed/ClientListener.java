package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Told when the connection of an API client fails.
 */
public interface ClientListener {
    void onFailed(ConnectionResult result, Object detail);
}
