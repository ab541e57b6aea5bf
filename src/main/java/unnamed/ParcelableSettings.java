/*
 * Immutable settings of three ints and two flags that write themselves to a Parcel as one framed
 * object of five numbered int fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSettings extends ParcelableBase {
	public final int value1;
	public final int value2;
	public final int value3;
	public final boolean flag1;
	public final boolean flag2;

	public ParcelableSettings(int value1, int value2, int value3, boolean flag1, boolean flag2) {
		this.value1 = value1;
		this.flag1 = flag1;
		this.flag2 = flag2;
		this.value2 = value2;
		this.value3 = value3;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		int startPos = ParcelWriter.beginObjectHeader(out, 20293);

		ParcelWriter.writeFieldHeader(out, 1, 4);
		out.writeInt(this.value1);

		ParcelWriter.writeFieldHeader(out, 2, 4);
		// Booleans are written as 1 or 0. Field numbers follow the write order, so flag1 is field
		// 2 and value2 is field 4, unlike the constructor's parameter order.
		out.writeInt(this.flag1 ? 1 : 0);

		ParcelWriter.writeFieldHeader(out, 3, 4);
		out.writeInt(this.flag2 ? 1 : 0);

		ParcelWriter.writeFieldHeader(out, 4, 4);
		out.writeInt(this.value2);

		ParcelWriter.writeFieldHeader(out, 5, 4);
		out.writeInt(this.value3);

		ParcelWriter.finishObjectHeader(out, startPos);
	}

	public static final Parcelable.Creator<ParcelableSettings> CREATOR = new SettingsCreator(18);
}
