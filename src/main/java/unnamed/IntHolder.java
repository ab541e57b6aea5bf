/*
 * The Parcel constructor reads nothing, so value starts at 0.
 */
package unnamed;

import android.os.Parcel;

/** Holds one int. */
public final class IntHolder {
    public int value;

    public IntHolder(Parcel parcel) {
    }
}
