package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Runs as a listener of the input future: once the input is done, its value is passed through the
 * function and onSuccess settles this future with the outcome. A failed or cancelled input fails or
 * cancels this future.
 */
public abstract class FutureTransform extends TaskFutureBase implements Runnable {
    public ListenableFuture inputFuture;
    public Object function;

    public FutureTransform(ListenableFuture inputFuture, Object function) {
        inputFuture.getClass();
        this.inputFuture = inputFuture;
        function.getClass();
        this.function = function;
    }

    @Override
    public final void run() {
        ListenableFuture localInputFuture = this.inputFuture;
        Object localFunction = this.function;
        if (isCancelled() | localInputFuture == null | localFunction == null) {
            return;
        }
        this.inputFuture = null;
        if (localInputFuture.isCancelled()) {
            setFuture(localInputFuture);
            return;
        }
        Object sourceResult;
        try {
            sourceResult = FutureUtils.getUninterruptibly(localInputFuture);
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            setException(e);
            return;
        }
        Object transformResult;
        try {
            transformResult = applyFunction(localFunction, sourceResult);
        } catch (Throwable t) {
            setException(t);
            return;
        } finally {
            this.function = null;
        }
        onSuccess(transformResult);
    }

    public abstract Object applyFunction(Object function, Object input) throws Exception;

    public abstract void onSuccess(Object result);
}
