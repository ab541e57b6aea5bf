package unnamed;

/**
 * A wrapper resource that can be locked to hold back the release of a wrapped {@link Resource}.
 */
public final class RefCountedResource implements Resource, Hasher {
    public static final SolverCache POOL = ApkSigningUtils.newTimeoutFuture(
            20, new TabIndicatorBase(3));
    public final HashBuffer stateVerifier = new HashBuffer();
    public Resource resource;
    public boolean isRecyclable;
    public boolean isRecycled;

    @Override
    public final Class getElementType() {
        return resource.getElementType();
    }

    @Override
    public final Object get() {
        return resource.get();
    }

    @Override
    public final int count() {
        return resource.count();
    }

    @Override
    public final HashBuffer getStateVerifier() {
        return stateVerifier;
    }

    public final synchronized void unlock() {
        stateVerifier.verify();
        // isRecyclable marks the locked state, so unlocking while not locked throws.
        if (!isRecyclable) {
            throw new IllegalStateException("Already unlocked");
        }
        isRecyclable = false;
        // A reset that arrived while locked was held back, and it runs now.
        if (isRecycled) {
            reset();
        }
    }

    /**
     * Marks this resource as recycled; unless it is locked, the wrapped resource is reset
     * and this wrapper goes back to the pool.
     */
    @Override
    public final synchronized void reset() {
        stateVerifier.verify();
        isRecycled = true;
        // While locked, reset only records isRecycled. The release waits for unlock.
        if (!isRecyclable) {
            resource.reset();
            resource = null;
            // The wrapped resource is dropped before the wrapper goes back to POOL, so the pooled
            // wrapper holds no reference to it.
            POOL.release(this);
        }
    }
}
