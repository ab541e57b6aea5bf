/*
 * Holds one parcelable record and writes it as a tagged parcel: every field carries an id from 1
 * to 7, and the set is wrapped in an object header opened at the start and closed with its
 * returned position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord2 extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableRecord2> CREATOR =
            new RecordCreator(8);

    public final long timestamp;
    public byte[] payload;
    public final String label;
    public final Bundle extras;
    public final int count;
    public final long duration;
    public String source;

    public ParcelableRecord2(long timestamp, byte[] payload, String label, Bundle extras, int count, long duration, String source) {
        this.timestamp = timestamp;
        this.payload = payload;
        this.label = label;
        this.extras = extras;
        this.count = count;
        this.duration = duration;
        this.source = source;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Primitives get an explicit header with their byte size, 8 for a long and 4 for an int,
        // before the raw value.
        ParcelWriter.writeHeader(parcel, 1, 8);
        parcel.writeLong(timestamp);
        ParcelWriter.writeByteArray(parcel, 2, payload);
        ParcelWriter.writeString(parcel, 3, label);
        ParcelWriter.writeBundle(parcel, 4, extras);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(count);
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(duration);
        ParcelWriter.writeString(parcel, 7, source);
        // Closing the header needs the start position returned by beginObjectHeader.
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
