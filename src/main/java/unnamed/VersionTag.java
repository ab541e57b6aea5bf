/*
 * Parcelable value holding two ints and a label. writeToParcel frames the object with beginObject
 * and finishObject, passing back the start position, and writes major, minor and label as fields
 * 1, 2 and 3.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionTag extends ParcelableBase {
    public static final Parcelable.Creator<VersionTag> CREATOR = new ParcelCreator(4);
    public final int major;
    public final int minor;
    public final String label;

    /**
     * Arguments come as label, major, minor, which differs from the field order.
     */
    public VersionTag(String str, int i, int i2) {
        this.major = i;
        this.minor = i2;
        this.label = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = ParcelSerializer.beginObject(parcel, 20293);
        ParcelSerializer.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.major);
        ParcelSerializer.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.minor);
        ParcelSerializer.writeString(parcel, 3, this.label);
        ParcelSerializer.finishObject(parcel, start);
    }
}
