package unnamed;

import android.os.Parcel;

/** A parcelable that carries no fields of its own. */
public final class SimpleParcelable {
    public SimpleParcelable(Parcel parcel) {
    }
}
