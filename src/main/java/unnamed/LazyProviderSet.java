package unnamed;

import java.util.Set;

/** A set filled from providers: pending ones wait until values exists, then each is resolved. */
public class LazyProviderSet {
    public volatile Set values;
    public final Set pending = java.util.concurrent.ConcurrentHashMap.newKeySet();
}
