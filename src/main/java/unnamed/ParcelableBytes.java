/*
 * Wraps a byte array and writes it into a Parcel as field 2; the CREATOR built by
 * ParcelCreator(20) reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBytes extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableBytes> CREATOR = new ParcelCreator(20);
    public final byte[] data;

    public ParcelableBytes(byte[] data) {
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginObjectHeader must go to finishObjectHeader, so every field
        // write belongs between these two calls.
        int header = ParcelSerializer.beginObjectHeader(parcel, 20293);
        ParcelSerializer.writeByteArray(parcel, 2, this.data);
        ParcelSerializer.finishObjectHeader(parcel, header);
    }
}
