/*
 * Parcelable with no fields of its own. writeToParcel writes only an empty safe-parcel object
 * header, opened and closed at once, and CREATOR comes from a shared MultiTypeParcelCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableHeader extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableHeader> CREATOR = new MultiTypeParcelCreator(17);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest));
    }
}
