package unnamed;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/** A provider given later, once; until then the handler waits for it. */
public class DeferredProvider {
    public static final Provider EMPTY = () -> null;
    public Deferred.DeferredHandler handler;
    public Provider delegate = EMPTY;
}
