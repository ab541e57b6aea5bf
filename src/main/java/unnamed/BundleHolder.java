package unnamed;

import androidx.collection.ArrayMap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleHolder extends ParcelableBase {
    public static final Parcelable.Creator<BundleHolder> CREATOR = new MultiTypeParcelCreator(19);
    public final Bundle bundle;
    public ArrayMap session;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelSerializer.beginObjectHeader(dest, 20293);
        ParcelSerializer.writeBundle(dest, 2, this.bundle);
        ParcelSerializer.endObjectHeader(dest, header);
    }
}
