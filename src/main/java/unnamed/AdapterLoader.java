/*
 * Returns an AdapterHolder for an adapter key in one of two ways, chosen by the constructor
 * through mode. The cache form creates one holder per key on the first request and reuses it
 * afterwards. The preload form builds a new holder on every call, taking its loader from the
 * factory's RTB path when a feature flag is on or from a preload cache otherwise. It returns null
 * when no loader is found. The runtime type of store follows mode.
 */
package unnamed;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class AdapterLoader implements AdapterProvider {
    public final int mode;
    public final Object store;
    public final AdapterFactory factory;

    public AdapterLoader(AdapterFactory factory) {
        this.mode = 0;
        this.store = new HashMap();
        this.factory = factory;
    }

    @Override
    public final AdapterHolder obtainAdapter(String str, JSONObject jSONObject) {
        switch (this.mode) {
            case 0:
                // The lock makes the lookup and the insert one step, so two threads asking for the
                // same key get one adapter.
                synchronized (this) {
                    HashMap map = (HashMap) this.store;
                    AdapterHolder adapterHolder = (AdapterHolder) map.get(str);
                    AdapterHolder adapterHolder2;
                    if (adapterHolder == null) {
                        // jSONObject is used only here, so later calls for a cached key ignore
                        // whatever JSON they pass.
                        adapterHolder2 = new AdapterHolder(this.factory.createAdapter(str, jSONObject), new ViewBinderDelegate(), str);
                        map.put(str, adapterHolder2);
                        return adapterHolder2;
                    }
                    adapterHolder2 = adapterHolder;
                    return adapterHolder2;
                }
            default:
                AdapterHolder obj = null;
                IAdLoader iAdLoader = null;
                if (((Boolean) SdkContainer.instance.flags.getValue(AdFeatureFlags.RTB_ADAPTER_FACTORY)).booleanValue()) {
                    try {
                        iAdLoader = this.factory.createRtbAdapter(str);
                    } catch (RemoteException e) {
                        AdsLogger.logError("Coundn't create RTB adapter: ", e);
                    }
                } else {
                    PreloadCache preloadCache = (PreloadCache) this.store;
                    ConcurrentHashMap concurrentHashMap = preloadCache.adapters;
                    // ConcurrentHashMap rejects null keys, so a null str throws
                    // NullPointerException here.
                    if (concurrentHashMap.containsKey(str)) {
                        iAdLoader = (IAdLoader) concurrentHashMap.get(str);
                    }
                }
                if (iAdLoader != null) {
                    obj = new AdapterHolder(iAdLoader, new RtbCallbacks(), str);
                }
                return obj;
        }
    }

    public AdapterLoader(PreloadCache preloadCache, AdapterFactory adapterFactory) {
        this.mode = 1;
        this.store = preloadCache;
        this.factory = adapterFactory;
    }
}
