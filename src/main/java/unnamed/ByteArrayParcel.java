/*
 * Immutable parcelable holding a version code, an optional byte payload and flags, written as
 * three numbered fields inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ByteArrayParcel extends ParcelableBase {
    public static final Parcelable.Creator<ByteArrayParcel> CREATOR = new ParcelCreator(14);
    public final int versionCode;
    public final byte[] payload;
    public final int flags;

    public ByteArrayParcel() {
        this(1, 1, null);
    }

    public ByteArrayParcel(int versionCode, int flags, byte[] payload) {
        this.versionCode = versionCode;
        // The array is copied, so later writes to the caller's array don't change this object; a
        // null payload stays null.
        this.payload = payload == null ? null : Arrays.copyOf(payload, payload.length);
        this.flags = flags;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelFlags) {
        // The returned position goes to endObjectHeader, so every field write must sit between
        // these two calls.
        int headerPosition = ParcelSerializer.beginObjectHeader(parcel, 20293);
        ParcelSerializer.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelSerializer.writeByteArray(parcel, 2, this.payload);
        ParcelSerializer.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        ParcelSerializer.endObjectHeader(parcel, headerPosition);
    }
}
