/*
 * Lock-based version of AtomicHelper's compare-and-set and get-and-set operations. Each one
 * synchronizes on the object whose field it changes, so it is atomic only against other callers
 * that lock that same object. putThread and putNext write plain fields without any lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends AtomicHelper {
    @Override
    public final boolean casWaiter(final ThreadParkHelper waiter, final Object expect, final Object update) {
        synchronized (waiter) {
            // Compares by reference, not with equals. If another caller changed the field first,
            // it returns false and leaves the field as it is.
            if (waiter.value == expect) {
                waiter.value = update;
                return true;
            }
            return false;
        }
    }

    @Override
    public final void putThread(final WaiterNode node, final Thread thread) {
        node.owner = thread;
    }

    @Override
    public final void putNext(final WaiterNode node, final WaiterNode next) {
        node.next = next;
    }

    @Override
    public final boolean casWaiterNext(final ThreadParkHelper waiter, final WaiterNode expect, final WaiterNode update) {
        synchronized (waiter) {
            if (waiter.waiters == expect) {
                waiter.waiters = update;
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean casListeners(final FutureState future, final ListenerNode expect, final ListenerNode update) {
        synchronized (future) {
            if (future.listeners == expect) {
                future.listeners = update;
                return true;
            }
            return false;
        }
    }

    @Override
    public final WaiterNode getAndSetWaiters(final FutureState future) {
        // Swaps in the tombstone and returns the previous list. Once the tombstone is in place,
        // later calls write nothing and return the tombstone itself.
        final WaiterNode tombstone = WaiterNode.TOMBSTONE;
        synchronized (future) {
            final WaiterNode waiters = future.waiters;
            if (waiters != tombstone) {
                future.waiters = tombstone;
            }
            return waiters;
        }
    }

    @Override
    public final ListenerNode getAndSetListeners(final FutureState future) {
        // Same pattern as getAndSetWaiters, applied to the listener list.
        final ListenerNode tombstone = ListenerNode.TOMBSTONE;
        synchronized (future) {
            final ListenerNode listeners = future.listeners;
            if (listeners != tombstone) {
                future.listeners = tombstone;
            }
            return listeners;
        }
    }
}
