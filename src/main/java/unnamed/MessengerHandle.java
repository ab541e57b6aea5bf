/*
 * Wraps a Messenger built on a binder so it can be passed in a Parcel, and defines its identity by
 * that binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerHandle implements Parcelable {
    public static final Parcelable.Creator<MessengerHandle> CREATOR =
            new SharedParcelCreator(22);
    public final Messenger messenger;

    public MessengerHandle(IBinder target) {
        this.messenger = new Messenger(target);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        // Two handles are equal when their binders are equal. A non-handle argument throws
        // ClassCastException, which is caught and yields false.
        if (o != null) {
            try {
                return this.messenger.getBinder().equals(((MessengerHandle) o).messenger.getBinder());
            } catch (ClassCastException e) {
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.messenger.getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Messenger messenger = this.messenger;
        // Writes only the binder into the parcel; no other state is written.
        out.writeStrongBinder(messenger.getBinder());
    }
}
