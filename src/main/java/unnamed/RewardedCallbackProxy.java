/*
 * Binder proxy that sends onRewarded calls to a remote rewarded-callback object as transaction
 * code 4, with ParcelUtil.c writing the callback into the outgoing parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedCallbackProxy extends BinderProxy implements ExportListener {
    public RewardedCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback", 5);
    }

    @Override
    public final void onRewarded(Callback2 callback) {
        Parcel parcel = this.w1();
        ParcelUtil.c(parcel, callback);
        this.i2(parcel, 4);
    }
}
