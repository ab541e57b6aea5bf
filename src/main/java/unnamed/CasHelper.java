/*
 * Implements compare-and-set on a Target's listeners, result and waiters fields by locking the
 * node itself, and sets Waiter links with plain writes.
 */
package unnamed;

public final class CasHelper extends NullChecks {

    @Override
    public final boolean compareAndSetListeners(Target node, Listener expect, Listener update) {
        synchronized (node) {
            // The comparison is by reference, so an equal but distinct object counts as a mismatch
            // and nothing is written.
            if (node.listeners != expect) {
                return false;
            }
            node.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetResult(Target node, Object expect, Object update) {
        synchronized (node) {
            if (node.result != expect) {
                return false;
            }
            node.result = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetWaiters(Target node, Waiter expect, Waiter update) {
        synchronized (node) {
            if (node.waiters != expect) {
                return false;
            }
            node.waiters = update;
            return true;
        }
    }

    @Override
    public final void setNext(Waiter node, Waiter update) {
        // Unlike the compare-and-set methods, these two writes take no lock.
        node.next = update;
    }

    @Override
    public final void setThread(Waiter node, Thread update) {
        node.thread = update;
    }
}
