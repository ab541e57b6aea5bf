package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

/** A reference whose referent is cleaned up once it is gone. */
public class CleanupReference extends PhantomReference {
    public CleanupReference(Object referent, ReferenceQueue queue) {
        super(referent, queue);
    }
}
