/*
 * Each instance settles at most once. The first run clears inputFuture, and every later run finds
 * it null and returns at once. The outcome takes one of four paths. A success is set directly. A
 * failure that does not match is handed on through setFuture. A matching failure goes to
 * applyFunction, and its result goes to setResult. If applyFunction itself throws, that exception
 * becomes this future's failure.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Runs as a listener of the input future: its value is passed on as is, and a failure of
 * exceptionType is turned by the function into the value (setResult) that this future takes instead.
 * Other failures are passed on.
 */
public abstract class ExceptionFallbackFuture extends TaskFutureBase implements Runnable {
    public ListenableFuture inputFuture;
    public Class exceptionType;
    public Object function;

    public ExceptionFallbackFuture(ListenableFuture inputFuture, Class exceptionType, Object function) {
        // getClass() serves as a null check: a null argument throws NullPointerException here.
        inputFuture.getClass();
        this.inputFuture = inputFuture;
        exceptionType.getClass();
        this.exceptionType = exceptionType;
        function.getClass();
        this.function = function;
    }

    @Override
    public final void run() {
        ListenableFuture localInputFuture = this.inputFuture;
        Class localExceptionType = this.exceptionType;
        Object localFunction = this.function;
        // The non-short-circuit | still yields true when any field is null, so an instance that
        // has already run, or one that is cancelled, does nothing.
        if (localInputFuture == null | localExceptionType == null | localFunction == null || isCancelled()) {
            return;
        }
        this.inputFuture = null;
        Object sourceResult = null;
        Throwable throwable = null;
        try {
            sourceResult = FutureUtils.getUninterruptibly(localInputFuture);
        } catch (ExecutionException e) {
            // The unwrapped cause is tested against exceptionType, not the ExecutionException
            // wrapper.
            throwable = e.getCause();
            if (throwable == null) {
                throwable = new NullPointerException("Future type " + localInputFuture.getClass() + " threw " + e.getClass() + " without a cause");
            }
        } catch (Throwable e) {
            throwable = e;
        }
        if (throwable == null) {
            set(sourceResult);
            return;
        }
        if (!localExceptionType.isInstance(throwable)) {
            // For a failure of another type, the input future is handed to setFuture, so this
            // future does not apply the function.
            setFuture(localInputFuture);
            return;
        }
        Object fallbackResult;
        try {
            fallbackResult = applyFunction(localFunction, throwable);
        } catch (Throwable t) {
            setException(t);
            return;
        } finally {
            this.exceptionType = null;
            this.function = null;
        }
        setResult(fallbackResult);
    }

    public abstract Object applyFunction(Object function, Throwable t) throws Exception;

    public abstract void setResult(Object value);
}
