/*
 * Wraps a single Bundle as a parcelable object, written into an object header as field 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends ParcelableBase {
    public final Bundle bundle;

    public static final Parcelable.Creator<BundleParcelable> CREATOR = new IndexedParcelCreator(21);

    public BundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The start offset from the header must be handed back to finishObjectHeader so the header
        // can be closed once field 1 has been written.
        int start = ParcelSerializer.beginObjectHeader(out, 20293);
        ParcelSerializer.writeBundle(out, 1, bundle);
        ParcelSerializer.finishObjectHeader(out, start);
    }
}
