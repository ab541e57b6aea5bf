package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds a concurrent map together with the AdapterFactory it was created with.
 */
public final class ResultCache {
    /**
     * Starts empty. This class never writes to it; callers fill it.
     */
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public final AdapterFactory backend;

    public ResultCache(AdapterFactory backend) {
        this.backend = backend;
    }
}
