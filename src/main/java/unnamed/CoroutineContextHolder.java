package unnamed;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A suspending lock: one permit and the current owner. Cancelling a waiting lock call releases
 * what it took (complete); the holder releases it with unlock.
 */
public final class CoroutineContextHolder {
    public static final AtomicReferenceFieldUpdater<CoroutineContextHolder, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(CoroutineContextHolder.class, Object.class, "owner");

    public volatile Object owner;
    public final Semaphore permits = new Semaphore(1);

    public final void unlock(Object expectedOwner) {
        ownerUpdater.set(this, null);
        permits.release();
    }

    public final void complete(Object value) {
        unlock(null);
    }
}
