/*
 * Wraps five reflective field updaters so callers can change the linked state of a FutureState and
 * its FutureWaiter nodes without locking. The casPrimary, casResult and casPrev methods each hand
 * one updater, the target object and the expected and new values to
 * FieldUpdaterUtils.compareAndSet. The setNext and setThread methods write a waiter's link or
 * thread with lazySet, an ordered store that may become visible to other threads later.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends FontConstants {
    /**
     * Each updater must be built for the matching field of FutureState or FutureWaiter, because
     * the methods below apply it to objects of those classes.
     */
    public final AtomicReferenceFieldUpdater threadUpdater, nextUpdater, prevUpdater, primaryUpdater, resultUpdater;

    public AtomicFieldUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater prevUpdater, AtomicReferenceFieldUpdater primaryUpdater, AtomicReferenceFieldUpdater resultUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.prevUpdater = prevUpdater;
        this.primaryUpdater = primaryUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override
    public final boolean casPrimary(FutureState taskQueue, FutureListener expected, FutureListener update) {
        return FieldUpdaterUtils.compareAndSet(primaryUpdater, taskQueue, expected, update);
    }

    @Override
    public final boolean casResult(FutureState taskQueue, Object expected, Object update) {
        return FieldUpdaterUtils.compareAndSet(resultUpdater, taskQueue, expected, update);
    }

    @Override
    public final boolean casPrev(FutureState taskQueue, FutureWaiter expected, FutureWaiter update) {
        return FieldUpdaterUtils.compareAndSet(prevUpdater, taskQueue, expected, update);
    }

    @Override
    public final void setNext(FutureWaiter taskQueue, FutureWaiter newVal) {
        // lazySet is not a volatile write, so a reader on another thread can briefly still see the
        // old link.
        nextUpdater.lazySet(taskQueue, newVal);
    }

    @Override
    public final void setThread(FutureWaiter taskQueue, Thread newThread) {
        threadUpdater.lazySet(taskQueue, newThread);
    }
}
