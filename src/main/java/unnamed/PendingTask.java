/*
 * Every ListenableFuture method delegates to one Guava SettableFuture, so waiting threads and
 * listeners see whichever of complete, fail or cancel settles it first.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A task that another party finishes: complete gives its value, fail its error. It is read as a
 * future of that outcome (result).
 */
public class PendingTask implements ListenableFuture {
    public final SettableFuture result = SettableFuture.create();

    /**
     * Returns false when the future is already completed, failed or cancelled; the first outcome
     * stands and this value is dropped.
     */
    public final boolean complete(Object value) {
        return result.set(value);
    }

    /**
     * The same first-wins rule applies as in complete; the throwable later surfaces from get
     * wrapped in an ExecutionException.
     */
    public final boolean fail(Throwable throwable) {
        return result.setException(throwable);
    }

    /**
     * A listener added after the outcome is settled runs at once on the given executor.
     */
    @Override
    public final void addListener(Runnable listener, Executor executor) {
        result.addListener(listener, executor);
    }

    /**
     * Cancelling settles the shared future, so a later complete or fail returns false.
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return result.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return result.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return result.get(timeout, unit);
    }

    @Override
    public final boolean isCancelled() {
        return result.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return result.isDone();
    }
}
