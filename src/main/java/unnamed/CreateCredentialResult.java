/*
 * Parcelable result of a create-credential call that carries a pending intent, a response, or
 * both, and writes them into a parcel as two numbered fields.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The response for a create request.
 */
public final class CreateCredentialResult extends ParcelableBase {

    public static final Parcelable.Creator<CreateCredentialResult> CREATOR =
            new ParcelableCreator(13);

    public final PendingIntent pendingIntent;

    public final CreateCredentialResponseData response;

    /**
     * At least one of {@code pendingIntent} and {@code response} must be non-null.
     */
    public CreateCredentialResult(PendingIntent pendingIntent, CreateCredentialResponseData response) {
        this.pendingIntent = pendingIntent;
        this.response = response;
        // The check runs after both fields are assigned and rejects only the case where both are
        // null.
        if (this.pendingIntent == null && this.response == null) {
            ApiCompatHelper.throwIllegalArgument(
                    "pendingIntent or createCredentialResponse must be specified.");
            throw null;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            throw new NullPointerException("dest must not be null");
        }
        // beginObjectHeader returns a position that finishObjectHeader needs to complete the
        // header, so the two calls must bracket the field writes.
        int parcelSize = ParcelSerializer.beginObjectHeader(dest,
                20293);
        // The fields are written under ids 1 and 2, which a reader must use to match them.
        ParcelSerializer.writeParcelable(dest, 1, pendingIntent, flags);
        ParcelSerializer.writeParcelable(dest, 2, response, flags);
        ParcelSerializer.finishObjectHeader(dest,
                parcelSize);
    }
}
