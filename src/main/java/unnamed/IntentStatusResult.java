package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class IntentStatusResult extends ParcelableBase implements HasStatus
{
    public static final Parcelable.Creator<IntentStatusResult> CREATOR = new MultiTypeParcelCreator(25);
    public final int code;
    public final int resultCode;
    public final Intent data;

    public IntentStatusResult(final int code, final int resultCode, final Intent data) {
        this.code = code;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        if (this.resultCode == 0) {
            return Status.v;
        }
        return Status.z;
    }

    public final void writeToParcel(final Parcel parcel, final int n) {
        final int c = ParcelSerializer.beginObject(parcel, 20293);
        ParcelSerializer.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelSerializer.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        ParcelSerializer.writeParcelable(parcel, 3, this.data, n);
        ParcelSerializer.finishObject(parcel, c);
    }
}
