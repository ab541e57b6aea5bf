/*
 * Value type for a three-part version that compares, hashes and prints by all three parts and
 * writes them to a Parcel, with CREATOR rebuilding it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

// A version made of three numbers (major, minor, patch), shown as "major.minor.patch".

public final class Version extends ParcelableBase {
    public static final Parcelable.Creator<Version> CREATOR;
    public final int major;
    public final int minor;
    public final int patch;

    static {
        CREATOR = (Parcelable.Creator)new ParcelCreator(11);
    }

    public Version(final int major, final int minor, final int patch) {
        super();
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof Version) {
            final Version version = (Version)o;
            // All three parts must match; hashCode hashes the same three ints in order, so equal
            // versions have equal hashes.
            if (version.patch == patch && version.minor == minor && version.major == major) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new int[] { major, minor, patch });
    }

    @Override
    public final String toString() {
        final int major = this.major;
        final int minor = this.minor;
        final int patch = this.patch;
        // The builder is sized for the digits of each part plus two dots: 1.22.3 gives 1 + 1 + 2 +
        // 1 + 1 = 6.
        final StringBuilder sb = new StringBuilder(StringLengths.sum(String.valueOf(major).length(), 1, String.valueOf(minor).length(), 1, String.valueOf(patch).length()));
        sb.append(major);
        sb.append(".");
        sb.append(minor);
        sb.append(".");
        sb.append(patch);
        return sb.toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // Each part is written as field 1, 2 or 3, with a header giving its 4-byte size before the
        // int; finishObjectHeader uses the position c returned here to close the object.
        final int c = ParcelSerializer.beginObjectHeader(parcel, 20293);
        ParcelSerializer.writeHeader(parcel, 1, 4);
        parcel.writeInt(major);
        ParcelSerializer.writeHeader(parcel, 2, 4);
        parcel.writeInt(minor);
        ParcelSerializer.writeHeader(parcel, 3, 4);
        parcel.writeInt(patch);
        ParcelSerializer.finishObjectHeader(parcel, c);
    }
}
