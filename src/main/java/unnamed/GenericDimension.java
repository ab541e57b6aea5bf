/*
 * Holds an immutable width and height pair. It orders by width and then height, is equal only when
 * both values match, and is written to a Parcel as two numbered int fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class GenericDimension extends ParcelableBase implements Comparable {

    public final int width;
    public final int height;
    public static final Parcelable.Creator<GenericDimension> CREATOR = new ParcelCreator(25);

    public GenericDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int compareTo(Object o) {
        GenericDimension other = (GenericDimension) o;
        if (this.width >= other.width) {
            // Compares widths first and only falls through to height when the widths are equal.
            // For example, (2,5) against (2,7) gives -1, and (3,0) against (2,9) gives 1.
            return this.width <= other.width ? (this.height < other.height ? -1 : (this.height <= other.height ? 0 : 1)) : 1;
        } else {
            return -1;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof GenericDimension) {
            GenericDimension other = (GenericDimension) o;
            return this.width >= other.width && this.width <= other.width && this.height >= other.height && this.height <= other.height;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the values as width*31+height, so (3,4) hashes to 97 and equal dimensions
        // always hash alike.
        return this.height + this.width * 31;
    }

    @Override
    public final String toString() {
        int width = this.width;
        int height = this.height;
        // Presizes the builder: 19 covers the 17-character prefix plus the comma separator, and
        // the +1 below covers the closing parenthesis. For example, (640,480) needs 3+19+3+1 = 26
        // characters.
        int length = String.valueOf(width).length() + 19 + String.valueOf(height).length();
        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder(length + 1);
        ByteBufferUtil.appendFields(stringBuilder,"GenericDimension(",width,", ",height);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writes width as field 1 and height as field 2, each tagged with size 4, inside a header
        // that endHeader closes.
        int headerStart = ParcelSerializer.beginHeader(out, 20293);
        ParcelSerializer.writeHeader(out, 1, 4);
        out.writeInt(this.width);
        ParcelSerializer.writeHeader(out, 2, 4);
        out.writeInt(this.height);
        ParcelSerializer.endHeader(out, headerStart);
    }
}
