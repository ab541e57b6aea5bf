/*
 * Runs one user task for a CombiningFuture and forwards its outcome there: runTask calls the
 * stored callable, afterSuccess either sets the result or, for the async kind, makes the output
 * follow the returned future, and afterFailure maps the failure onto the output. In both task
 * constructors the listener and outputFuture end up as the same object. Each outcome first clears
 * the output's task field, and isDone reports the output's state rather than this object's own.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * inputKind 0 runs an AsyncCallable whose result is a future to follow; 1 runs a Callable whose
 * result is set directly.
 */
public final class ChainedFuture extends FutureBase {
    public final Executor executor;
    public int inputKind;
    public Object input;
    public CombiningFuture listener;
    public final CombiningFuture outputFuture;

    public ChainedFuture(CombiningFuture listener, AsyncCallable input, Executor executor) {
        this(listener, executor);
        this.inputKind = 0;
        this.listener = listener;
        this.input = input;
    }

    public ChainedFuture(CombiningFuture listener, Callable input) {
        // Plain callables run on the shared InlineExecutor instance instead of a caller-given
        // executor.
        this(listener, InlineExecutor.INSTANCE);
        this.inputKind = 1;
        this.listener = listener;
        this.input = input;
    }

    public ChainedFuture(CombiningFuture listener, Executor executor) {
        this.outputFuture = listener;
        // getClass on a null executor throws NullPointerException, rejecting it before it is
        // stored.
        executor.getClass(); // nullcheck
        this.executor = executor;
    }

    @Override
    public final void afterFailure(Throwable t) {
        this.outputFuture.task = null;
        // An ExecutionException is unwrapped so the output fails with the underlying cause; a
        // cancellation cancels the output, passing false for mayInterruptIfRunning.
        if (t instanceof ExecutionException) {
            this.outputFuture.setException(((ExecutionException)t).getCause());
        } else if (t instanceof CancellationException) {
            this.outputFuture.cancel(false);
        } else {
            this.outputFuture.setException(t);
        }
    }

    @Override
    public final void afterSuccess(Object result) {
        CombiningFuture listener;
        this.outputFuture.task = null;

        switch (this.inputKind) {
            default:
                listener = this.listener;
                listener.set(result);
                return;
            case 0:
                listener = this.listener;
                // For kind 0 the AsyncCallable's result must be a ListenableFuture; the cast
                // throws ClassCastException otherwise.
                ListenableFuture future = (ListenableFuture) result;
                listener.setFuture(future);
                return;
        }
    }

    @Override
    public final boolean isDone() {
        return this.outputFuture.isDone();
    }

    @Override
    public final Object runTask() throws Exception {
        switch (this.inputKind) {
            default:
                return ((Callable) this.input).call();
            case 0:
                return ((AsyncCallable) this.input).call();
        }
    }

    @Override
    public final String describe() {
        switch (this.inputKind) {
            default:
                return ((Callable) this.input).toString();
            case 0:
                return ((AsyncCallable) this.input).toString();
        }
    }
}
