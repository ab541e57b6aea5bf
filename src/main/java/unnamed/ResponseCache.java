/*
 * Caches one CacheEntry2 per key, built from an AdResponseData. storeEntry keeps the first entry
 * for a key: under the instance lock it ignores keys already present, otherwise it gathers
 * creative and validator details from the response's delegate and, when the VERIFY_ADAPTER flag is
 * on, a verification result, then stores the entry. getEntry reads under the same lock.
 */
package unnamed;

import java.util.HashMap;

public final class ResponseCache {
    /**
     * Maps keys to CacheEntry2 values. Both methods lock this before touching the map.
     */
    public final HashMap entries = new HashMap();

    public ResponseCache() {
    }

    public final void storeEntry(String key, AdResponseData response) {
        synchronized (this) {
            // A later call with an existing key does nothing, even if its response differs.
            if (!this.entries.containsKey(key)) {
                ResponseDetails validatorInfo = null;
                ResponseDetails creativeInfo;
                if (response != null) {
                    try {
                        // Both a null response and a delegate failure leave creativeInfo null.
                        creativeInfo = response.delegate.getCreativeInfo();
                    } catch (Throwable e) {
                        // the failure is wrapped and then dropped
                        try {
                            throw new AdapterCallException(e);
                        } catch (AdapterCallException wrapped) {
                        }
                        creativeInfo = null;
                    }
                } else {
                    creativeInfo = null;
                }

                if (response != null) {
                    try {
                        // validatorInfo stays null when the response is null or the delegate call
                        // fails.
                        validatorInfo = response.delegate.getValidatorInfo();
                    } catch (Throwable e) {
                        try {
                            throw new AdapterCallException(e);
                        } catch (AdapterCallException wrapped) {
                        }
                    }
                }

                boolean enabled = (Boolean) SdkContainer.instance.flags.get(AdFeatureFlags.VERIFY_ADAPTER);
                // With the flag off, this stays true even for a null response. For example, flag
                // off and a null response store (key, null, null, true), while flag on with verify
                // throwing stores false.
                boolean isNativeAd = true;
                if (enabled) {
                    if (response != null) {
                        try {
                            // verify() can throw AdapterCallException without declaring it
                            if (false) {
                                throw (AdapterCallException) null;
                            }
                            response.verify();
                        } catch (AdapterCallException e) {
                            isNativeAd = false;
                        }
                    } else {
                        isNativeAd = false;
                    }
                }

                CacheEntry2 entry = new CacheEntry2(key, creativeInfo, validatorInfo, isNativeAd);
                this.entries.put(key, entry);
            }
        }
    }

    public final CacheEntry2 getEntry(String key) {
        synchronized (this) {
            // Returns null for a key that was never stored.
            return (CacheEntry2) this.entries.get(key);
        }
    }
}
