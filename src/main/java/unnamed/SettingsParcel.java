/*
 * Parcelable settings record holding a nested config, two flags, a mode and two int arrays,
 * written as numbered fields inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcel extends ParcelableBase {
    public final boolean enabled;
    public final boolean locked;
    public final int mode;
    public final ParcelableSettings config;
    public final int[] firstIds;
    public final int[] secondIds;

    public static final Parcelable.Creator<SettingsParcel> CREATOR = new ParcelCreator(28);

    public SettingsParcel(ParcelableSettings config, boolean enabled, boolean locked, int[] firstIds, int mode, int[] secondIds) {
        super();

        this.config = config;
        this.enabled = enabled;
        this.locked = locked;
        this.firstIds = firstIds;
        this.mode = mode;
        this.secondIds = secondIds;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Field numbers run 1 to 6 in declaration order of the write. Booleans are written as
        // 4-byte ints, 1 for true and 0 for false, each after a header giving field number and
        // size 4. The same is done for mode.
        int start = ParcelSerializer.beginObjectHeader(out, 20293);
        ParcelSerializer.writeParcelable(out, 1, config, flags);
        ParcelSerializer.writeHeader(out, 2, 4);
        out.writeInt(enabled ? 1 : 0);
        ParcelSerializer.writeHeader(out, 3, 4);
        out.writeInt(locked ? 1 : 0);
        ParcelSerializer.writeIntArray(out, 4, firstIds);
        ParcelSerializer.writeHeader(out, 5, 4);
        out.writeInt(mode);
        ParcelSerializer.writeIntArray(out, 6, secondIds);
        ParcelSerializer.finishObjectHeader(out, start);
    }
}
