package unnamed;

import android.os.Parcel;

/** Holds a width and a height read from a parcel. */
public final class SizeHolder {
    public final int width;
    public final int height;

    public SizeHolder(Parcel parcel) {
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }
}
