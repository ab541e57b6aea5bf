/*
 * Two mutable doubles that compare by value and cross a Parcel in a fixed order, first then
 * second.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pair of doubles: a width and height, or for a custom-DPI export the scale and the DPI.
 */
public final class CustomSize implements Parcelable {
    public static final Parcelable.Creator<CustomSize> CREATOR = new Parcelable.Creator<CustomSize>() {
        @Override
        public CustomSize createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first double read becomes width,
            // matching the order writeToParcel writes.
            return new CustomSize(parcel.readDouble(), parcel.readDouble());
        }

        @Override
        public CustomSize[] newArray(int size) {
            return new CustomSize[size];
        }
    };

    public double width;
    public double height;

    public CustomSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Both fields are primitives, so changing one object's fields later leaves the other
     * unchanged.
     */
    public CustomSize(CustomSize other) {
        this(other.width, other.height);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomSize)) {
            return false;
        }
        CustomSize other = (CustomSize) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with hashCode.
        return Double.compare(width, other.width) == 0 && Double.compare(height, other.height) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(width) * 31 + Double.hashCode(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(width);
        parcel.writeDouble(height);
    }
}
