package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableHeader extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableHeader> CREATOR = new MultiTypeParcelCreator(17);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ParcelSerializer.finishHeader(dest, ParcelSerializer.beginHeader(dest, 20293));
    }
}
