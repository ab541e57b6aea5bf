/*
 * Parcelable result holding a status code, a connection resolution and metadata. writeToParcel
 * writes them as numbered fields 1 to 3 inside a single header block, and
 * ParcelableStatusResultCreator reads them back.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatusResult extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableStatusResult> CREATOR = new ParcelableStatusResultCreator(0);
    public final Metadata metadata;
    public final ConnectionResult resolution;
    public final int statusCode;

    public ParcelableStatusResult(int statusCode, ConnectionResult resolution, Metadata metadata) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.metadata = metadata;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int startPos = ParcelSerializer.beginHeader(out, 20293);
        // The header for field 1 declares the four-byte int written next.
        ParcelSerializer.writeHeader(out, 1, 4);
        out.writeInt(this.statusCode);
        ParcelSerializer.writeParcelable(out, 2, this.resolution, flags);
        ParcelSerializer.writeParcelable(out, 3, this.metadata, flags);
        // startPos lets endHeader complete the block opened by beginHeader.
        ParcelSerializer.endHeader(out, startPos);
    }
}
