/*
 * Immutable entry that writes its five fields into a Parcel as one framed object; CREATOR, an
 * IndexedParcelCreator built with 14, handles the read side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableEntry extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableEntry> CREATOR = new IndexedParcelCreator(14);

    public final boolean enabled;

    public final String label;

    public final int typeIndex;

    public final int modeIndex;

    public final long timestampMillis;

    public ParcelableEntry(int typeValue, int modeValue, long timestampMillis, String label, boolean enabled) {
        this.enabled = enabled;
        this.label = label;
        // Stored indexes are one less than the ordinals the helpers return.
        this.typeIndex = MapUtils.toTypeOrdinal(typeValue) - 1;
        this.modeIndex = Checks.toModeOrdinal(modeValue) - 1;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each value follows a header with its field id 1–5 and byte size, 4 for the boolean and
        // ints and 8 for the long; finishObjectHeader closes the frame using the saved start
        // position.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 2, this.label);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.typeIndex);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.modeIndex);
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestampMillis);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
