/*
 * Drives a thumbnail request and a full request as one request under a shared lock, keeping a
 * status code for each. begin, pause and clear act on both children. Their insert and remove
 * reports update the codes, and for the full request they are forwarded to the optional parent.
 * contains, isLeaf and matches ask the parent first and then admit only the full request. Status 1
 * is running, 2 paused, 3 cleared and 4 complete, going by how isRunning, pause, isCleared and
 * isComplete use them. Both children must be assigned before most methods run.
 */
package unnamed;

public final class PairedRequestCoordinator implements NodeSet, Request {
    /**
     * Volatile so isEquivalentTo, which reads the children without taking the lock, sees current
     * assignments.
     */
    public volatile Request thumb;

    public volatile ImageRequest full;
    public final Object requestLock;
    public int thumbStatus = 3;
    public final NodeSet parent;

    public PairedRequestCoordinator(Object requestLock, NodeSet parent) {
        this.requestLock = requestLock;
        this.parent = parent;
    }

    @Override
    public final boolean isAnyResourceSet() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.thumb.isAnyResourceSet() || this.full.isAnyResourceSet();
        }
        return result;
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        if (!(request instanceof PairedRequestCoordinator)) {
            return false;
        }
        PairedRequestCoordinator other = (PairedRequestCoordinator) request;
        ImageRequest fullRequest = this.full;
        if (fullRequest == null ? other.full == null : fullRequest.isEquivalentTo(other.full)) {
            Request thumbRequest = this.thumb;
            Request otherThumb = other.thumb;
            if (thumbRequest == null ? otherThumb == null : thumbRequest.isEquivalentTo(otherThumb)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void insert(Request request) {
        synchronized (this.requestLock) {
            if (!request.equals(this.full)) {
                this.thumbStatus = 5;
                return;
            }
            this.fullStatus = 5;
            NodeSet nodeSet = this.parent;
            if (nodeSet != null) {
                nodeSet.insert(this);
            }
        }
    }

    @Override
    public final void clear() {
        synchronized (this.requestLock) {
            this.isBeginning = false;
            this.fullStatus = 3;
            this.thumbStatus = 3;
            this.thumb.clear();
            this.full.clear();
        }
    }

    @Override
    public final void remove(Request request) {
        synchronized (this.requestLock) {
            if (request.equals(this.thumb)) {
                this.thumbStatus = 4;
                return;
            }
            this.fullStatus = 4;
            NodeSet nodeSet = this.parent;
            if (nodeSet != null) {
                nodeSet.remove(this);
            }
            if (!ad0.f(this.thumbStatus)) {
                this.thumb.clear();
            }
        }
    }

    @Override
    public final void pause() {
        synchronized (this.requestLock) {
            if (!ad0.f(this.thumbStatus)) {
                this.thumbStatus = 2;
                this.thumb.pause();
            }
            if (!ad0.f(this.fullStatus)) {
                this.fullStatus = 2;
                this.full.pause();
            }
        }
    }

    @Override
    public final boolean contains(Request request) {
        synchronized (this.requestLock) {
            NodeSet nodeSet = this.parent;
            return (nodeSet == null || nodeSet.contains(this)) && request.equals(this.full) && this.fullStatus != 2;
        }
    }

    @Override
    public final boolean isLeaf(Request request) {
        synchronized (this.requestLock) {
            NodeSet nodeSet = this.parent;
            return (nodeSet == null || nodeSet.isLeaf(this)) && request.equals(this.full) && !isAnyResourceSet();
        }
    }

    @Override
    public final NodeSet getRoot() {
        NodeSet nodeSet;
        synchronized (this.requestLock) {
            NodeSet parentSet = this.parent;
            nodeSet = parentSet != null ? parentSet.getRoot() : this;
        }
        return nodeSet;
    }

    @Override
    public final boolean matches(Request request) {
        synchronized (this.requestLock) {
            NodeSet nodeSet = this.parent;
            return (nodeSet == null || nodeSet.matches(this)) && (request.equals(this.full) || this.fullStatus != 4);
        }
    }

    public boolean isBeginning;
    public int fullStatus = 3;


    @Override
    public final boolean isCleared() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.fullStatus == 3;
        }
        return result;
    }

    @Override
    public final boolean isRunning() {
        boolean result;
        synchronized (this.requestLock) {
            if (this.fullStatus != 1) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final void begin() {
        synchronized (this.requestLock) {
            this.isBeginning = true;
            try {
                if (!(this.fullStatus == 4 || this.thumbStatus == 1)) {
                    this.thumbStatus = 1;
                    this.thumb.begin();
                }
                if (this.isBeginning && this.fullStatus != 1) {
                    this.fullStatus = 1;
                    this.full.begin();
                }
                this.isBeginning = false;
            } catch (Throwable th) {
                this.isBeginning = false;
                throw th;
            }
        }
    }

    @Override
    public final boolean isComplete() {
        boolean result;
        synchronized (this.requestLock) {
            result = this.fullStatus == 4;
        }
        return result;
    }
}
