/*
 * Loads an ad into a view and reports the size and orientation it should take. load() queues a
 * LoaderTask on the injected executor and then runs the inherited load. Once loadedAd has been
 * set, getAdSize reports its dimensions. Until then the size comes from the ad response,
 * optionally matched to the anchor view. getOrientation reads two feature flags through the
 * ServiceLocator singleton before falling back to the orientation in the server response
 * parameters.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class AdViewLoader extends AbstractAdLoader {

    public final Context context;

    public final View anchorView;

    public final RequestParams requestParams;

    public final AdDimensions adSize;
    /**
     * Null until an ad has been loaded; while it is null, getAdSize falls back to the response's
     * sizes.
     */
    public LoadedAd loadedAd;
    public final ConfigProvider configProvider;
    public final Registry2 registry;
    public final ViewabilityTracker viewabilityTracker;
    public final CodecProvider clock;
    public final Executor executor;

    public AdViewLoader(ServerResponse adResponse, Context context, AdDimensions adSize, View anchorView, RequestParams requestParams, ConfigProvider configProvider, Registry2 registry, ViewabilityTracker viewabilityTracker, CodecProvider clock, Executor executor) {
        super(adResponse);
        this.context = context;
        this.anchorView = anchorView;
        this.requestParams = requestParams;
        this.adSize = adSize;
        this.configProvider = configProvider;
        this.registry = registry;
        this.viewabilityTracker = viewabilityTracker;
        this.clock = clock;
        this.executor = executor;
    }

    @Override
    public final void load() {
        // Hands the loader task to the executor first, then runs the inherited load on the calling
        // thread.
        executor.execute(new LoaderTask(15, this));
        super.load();
    }

    public final AdDimensions getAdSize() {
        LoadedAd loadedAd = this.loadedAd;
        if (loadedAd != null) {
            if (loadedAd.isFluid) {
                return new AdDimensions(-3, 0, true);
            } else {
                return new AdDimensions(loadedAd.width, loadedAd.height, false);
            }
        }
        AdResponse adResponse = this.adResponse;
        // With matchAnchorSize set, any adapter name containing FirstParty keeps the first
        // configured size. Otherwise the anchor's current width and height are used, and Android
        // reports 0 for both before the view is laid out.
        if (adResponse.matchAnchorSize) {
            Iterator it = adResponse.adapterNames.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (str != null && str.contains("FirstParty")) {
                    return (AdDimensions) adResponse.adSizes.get(0);
                }
            }
            // No first-party entry: size the ad like the anchor view
            return new AdDimensions(anchorView.getWidth(), anchorView.getHeight(), false);
        }
        return (AdDimensions) adResponse.adSizes.get(0);
    }

    /**
     * Returns 0 only when orientation-lock checking is on, the response is locked and locked
     * orientation is not allowed. For example, flags true, locked true and allow false give 0,
     * while allow true gives the params orientation.
     */
    public final int getOrientation() {
        FlagKey flag = Flags.CHECK_ORIENTATION_LOCK;
        ServiceLocator locator = ServiceLocator.instance;
        if ((Boolean) locator.flagStore.get(flag) && adResponse.orientationLocked) {
            FlagKey allowFlag = Flags.ALLOW_LOCKED_ORIENTATION;
            if (!(Boolean) locator.flagStore.get(allowFlag)) {
                return 0;
            }
        }
        return ((AdParams) serverResponse.details.params).orientation;
    }
}
