package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Guava's AbstractFuture, with the setters that the tasks settling it from outside call made public.
 */
public abstract class SettableFutureBase extends AbstractFuture {

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public boolean setFuture(ListenableFuture future) {
        return super.setFuture(future);
    }

    /** The failure of a future that already failed, else null. */
    public final Throwable tryGetFailure() {
        return tryInternalFastPathGetFailure();
    }
}
