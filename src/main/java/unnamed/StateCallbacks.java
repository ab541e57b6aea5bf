/*
 * Receives a Google Play services ConnectionResult through its single method.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface StateCallbacks {
    void attachListener(ConnectionResult event);
}
