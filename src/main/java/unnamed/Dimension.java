/*
 * Carries a width and a height through a Parcel as two doubles, and the shared CREATOR builds the
 * object back from them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A width and height in document units, as read from the size dialog.
 */
public final class Dimension implements Parcelable {
    public static final Parcelable.Creator<Dimension> CREATOR = new MultiTypeParcelCreator(15);
    public final double width;
    public final double height;

    public Dimension(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The reads must follow writeToParcel's order, width then height, or the two values come back
     * swapped.
     */
    public Dimension(Parcel parcel) {
        this.width = parcel.readDouble();
        this.height = parcel.readDouble();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.width);
        dest.writeDouble(this.height);
    }
}
