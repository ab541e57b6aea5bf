/*
 * Holds three CachedStringValue constants that are created once, when the class initializes, each
 * bound to the cache held by FeatureCacheProvider.instance.
 */
package unnamed;

public final class LoggerConstants {
   public static final CachedStringValue primaryLogger;
   public static final CachedStringValue secondaryLogger;
   public static final CachedStringValue tertiaryLogger;

   static {
      // The cast makes class initialization fail if the provider's cache is not a FeatureCache.
      FeatureCache cache = (FeatureCache)FeatureCacheProvider.instance.cache;
      primaryLogger = new CachedStringValue("", cache, "");
      secondaryLogger = new CachedStringValue("", cache, "");
      tertiaryLogger = new CachedStringValue("", cache, "");
   }
}
