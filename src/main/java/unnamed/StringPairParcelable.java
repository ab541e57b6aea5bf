/*
 * Parcelable holding a key/value string pair, written as fields 1 and 2 inside one header block,
 * with reading handled by a ParcelableCreators built with 21.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPairParcelable extends ParcelableBase {
   public static final Parcelable.Creator<StringPairParcelable> CREATOR = new ParcelableCreators(21);
   public final String key;
   public final String value;

   public StringPairParcelable(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // finishHeader takes the position that beginHeader returned, so both string writes must stay
      // between these two calls.
      int headerPosition = ParcelSerializer.beginHeader(parcel, 20293);
      ParcelSerializer.writeString(parcel, 1, this.key);
      ParcelSerializer.writeString(parcel, 2, this.value);
      ParcelSerializer.finishHeader(parcel, headerPosition);
   }
}
