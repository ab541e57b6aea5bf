/*
 * Single-method callback through which a ConnectionResult describing a change is delivered.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ChangeListener {
    void onChange(ConnectionResult ev);
}
