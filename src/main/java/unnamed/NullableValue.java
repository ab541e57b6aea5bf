/*
 * An already-completed ListenableFuture: listeners run at once through their executor,
 * cancellation is always refused, and both get methods return the stored value without blocking.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A future that is already done with its value; NULL holds null. */
public final class NullableValue implements ListenableFuture {
    public static final NullableValue NULL = new NullableValue(null);

    public final Object value;

    public NullableValue(Object value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // The future is already done, so the listener goes to the executor right away and is never
        // stored.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        // The timeout and unit are ignored because the value is already there.
        return value;
    }
}
