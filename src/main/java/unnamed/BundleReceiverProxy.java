/*
 * Client-side binder proxy for the measurement IBundleReceiver interface. receiveBundle writes the
 * Bundle into a fresh data parcel and sends it as transaction code 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends BinderProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 6);
    }

    @Override
    public final void receiveBundle(Bundle bundle) {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, bundle);
        transact(parcel, 1);
    }
}
