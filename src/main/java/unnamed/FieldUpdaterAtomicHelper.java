/*
 * Performs the atomic operations of a settable future through reflective field updaters supplied
 * by the caller, one each for a waiter's thread and next link and for the future's waiter head,
 * listener status and value. The compare-and-set methods act on the future's fields. The put
 * methods write waiter nodes with lazySet. The get-and-set methods swap in the UNSET or NEUTRAL
 * sentinel, detaching the current chain in one step.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FieldUpdaterAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater statusUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * Argument order is thread, next, head, status, value, which differs from the field
     * declaration order; swapping two would aim the atomic calls at the wrong field.
     */
    public FieldUpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater statusUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.statusUpdater = statusUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casWaiters(SettableFutureBase future, WaiterNode2 expect, WaiterNode2 update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.headUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casValue(SettableFutureBase future, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        while (true) {
            updater = this.valueUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
            if (updater.get(future) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casListeners(SettableFutureBase future, NodeStatus expect, NodeStatus update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.statusUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final void putNext(WaiterNode2 waiter, WaiterNode2 next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(WaiterNode2 waiter, Thread thread) {
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final WaiterNode2 gasWaiters(SettableFutureBase future) {
        WaiterNode2 unset = WaiterNode2.UNSET;
        return (WaiterNode2) this.headUpdater.getAndSet(future, unset);
    }

    @Override
    public final NodeStatus gasListeners(SettableFutureBase future) {
        NodeStatus neutral = NodeStatus.NEUTRAL;
        return (NodeStatus) this.statusUpdater.getAndSet(future, neutral);
    }
}
