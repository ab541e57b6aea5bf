/*
 * Implements the compare-and-set and lazy-write operations a future needs on its listeners, value
 * and waiters fields and on waiter nodes' next and thread fields, each through a field updater
 * supplied by the constructor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UpdaterAtomicHelper extends SerialErrors {
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;

    /**
     * Parameter order differs from field declaration order; callers must pass updaters in this
     * thread, next, waiters, listeners, value order or the operations hit the wrong fields.
     */
    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super();
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    // Each compare-and-set retries only while the field still holds the expected value.
    @Override
    public final boolean casListeners(BuildFlags future, ListenerNode expect, ListenerNode update) {
        AtomicReferenceFieldUpdater listenersUpdater;
        do {
            listenersUpdater = this.listenersUpdater;
            // A failed attempt is retried only while the field still equals expect, covering
            // failures that did not come from a competing write. Once another thread has stored a
            // different value, it returns false.
            if(listenersUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        }
        while(listenersUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casValue(BuildFlags future, Object expect, Object update) {
        AtomicReferenceFieldUpdater valueUpdater;
        do {
            valueUpdater = this.valueUpdater;
            // Success returns true right away; false means the value field no longer held expect.
            if(valueUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        }
        while(valueUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casWaiters(BuildFlags future, WaiterNode expect, WaiterNode update) {
        AtomicReferenceFieldUpdater waitersUpdater;
        do {
            waitersUpdater = this.waitersUpdater;
            if(waitersUpdater.compareAndSet(future, expect, update)) {
                return true;
            }
        }
        while(waitersUpdater.get(future) == expect);
        return false;
    }

    @Override
    public final void lazySetNext(WaiterNode waiter, WaiterNode next) {
        // lazySet writes without a full memory fence; the new link becomes visible to other
        // threads eventually, not necessarily at once.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void lazySetThread(WaiterNode waiter, Thread thread) {
        // Same ordered, unfenced write as lazySetNext, applied to the node's thread field.
        this.threadUpdater.lazySet(waiter, thread);
    }
}
