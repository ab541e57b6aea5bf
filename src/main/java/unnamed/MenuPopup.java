package unnamed;

import java.lang.ref.ReferenceQueue;

/**
 * Keeps weak references to the resources in use. Once one is collected it lands in
 * pendingReferences, where a cleaner thread takes it and has clean release what it held.
 */
public abstract class MenuPopup {
    public final ReferenceQueue pendingReferences = new ReferenceQueue();

    public abstract void clean(CleanupReference reference);
}
