package unnamed;

import android.os.Parcel;

/** Holds an Integer that may be null. */
public final class IntegerHolder {
    public Integer value;

    public IntegerHolder(Parcel parcel) {
    }
}
