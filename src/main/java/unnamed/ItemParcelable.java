package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** An item of a ListHolder's list; it carries no fields. */
public final class ItemParcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ItemParcelable();
        }

        @Override
        public Object[] newArray(int size) {
            return new ItemParcelable[size];
        }
    };
}
