/*
 * Sends an ad request either to a background task or straight to the remote ad service, depending
 * on two feature flags.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

public final class AdLoader {
    public final IEditorService adService;
    public final Context context;

    public AdLoader(Context context, IEditorService iAdLoader) {
        this.context = context;
        this.adService = iAdLoader;
    }

    public final void loadAds(AdRequest adRequest) {
        AdRequestData adRequestParcel = adRequest.parcel;
        Context context = this.context;
        // Feature flags are initialized before either flag is read.
        AdFeatureFlags.initialize(context);
        // Only when both flags are true is the request handed to the default executor as task kind
        // 15, returning without calling the service here.
        if (((Boolean) AdLoaderFlags.BACKGROUND_LOADING.get()).booleanValue()
                && ((Boolean) SdkContainer.instance.flags.get(AdFeatureFlags.BACKGROUND_LOAD)).booleanValue()) {
            ClientExecutors.defaultExecutor.execute(new TaskRunnable3(15, this, adRequestParcel));
            return;
        }
        // A RemoteException from the service is logged and swallowed, so callers get no failure
        // signal.
        try {
            this.adService.loadAd(Base64Encoder.build(context, adRequestParcel));
        } catch (RemoteException e) {
            AdsLogger.error("Failed to load ad.", e);
        }
    }
}
