/*
 * Holds an Android Bundle for safe-parcel transport. writeToParcel wraps the bundle as field 2
 * inside an object header, and reading is left to the shared CREATOR.
 */
package unnamed;

import androidx.collection.ArrayMap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleHolder> CREATOR = new MultiTypeParcelCreator(19);
    public final Bundle bundle;
    /**
     * Not written by writeToParcel, so its contents are lost when the object is parceled.
     */
    public ArrayMap session;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 2, this.bundle, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
