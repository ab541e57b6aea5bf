/*
 * Binder proxy for a remote creator interface; it passes the interface descriptor and 5 to
 * BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class MobileAdsSettingManagerCreatorProxy extends BaseBinderProxy {
    public MobileAdsSettingManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator", 5);
    }
}
