package unnamed;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.work.impl.WorkDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/** Room's invalidation tracker over the work database: the pending flag and the observers told. */
public abstract class InvalidationHost {
    public WorkDatabase workDatabase;
    public final AtomicBoolean pendingFlag = new AtomicBoolean(false);
    public final SafeIterableMap observers = new SafeIterableMap();
    public Tracker invalidationTracker;

    public abstract boolean isPending();

    public interface Tracker {
        void syncTableVersions();
    }
}
