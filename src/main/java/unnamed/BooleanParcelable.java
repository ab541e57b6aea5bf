/*
 * Parcelable wrapper for a single boolean, written as field 1 inside one header block, with
 * reading handled by a SafeParcelableCreators built with 7.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcelable extends ParcelableBase {
   public static final Parcelable.Creator<BooleanParcelable> CREATOR = new SafeParcelableCreators(7);
   public final boolean enabled;

   public BooleanParcelable(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.getClass();
      // finishHeader takes the position that beginHeader returned, so every field write must stay
      // between these two calls.
      int headerPosition = ParcelSerializer.beginHeader(parcel, 20293);
      // Field 1 is declared with size 4 because the boolean is stored as a 4-byte int, 1 for true
      // and 0 for false.
      ParcelSerializer.writeFieldHeader(parcel, 1, 4);
      parcel.writeInt(this.enabled ? 1 : 0);
      ParcelSerializer.finishHeader(parcel, headerPosition);
   }
}
