/*
 * Wraps a code, a result code and an optional Intent as a parcelable Result. getStatus reduces the
 * result code to success or canceled. writeToParcel stores the three values as SafeParcel fields 1
 * to 3 inside one object header.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntentStatusResult extends AbstractSafeParcelable implements Result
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
        // Only resultCode 0 counts as success. For example, 0 gives RESULT_SUCCESS, while 1 or -1
        // gives RESULT_CANCELED.
        if (this.resultCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    public final void writeToParcel(final Parcel parcel, final int n) {
        // beginObjectHeader returns the header position, which finishObjectHeader needs in order
        // to record the written length. Every field write must stay between the two calls.
        final int c = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
        // Passing false means a null Intent is left out of the parcel entirely rather than written
        // as an explicit null field.
        SafeParcelWriter.writeParcelable(parcel, 3, this.data, n, false);
        SafeParcelWriter.finishObjectHeader(parcel, c);
    }
}
