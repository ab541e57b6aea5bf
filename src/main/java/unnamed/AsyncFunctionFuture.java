/*
 * Completes a fallback future asynchronously. When the input future fails with the given exception
 * type, the function object is asked for a replacement future. That future is then adopted as this
 * one's result instead of a plain value.
 */
package unnamed;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;

import org.json.JSONException;

public final class AsyncFunctionFuture extends ExceptionFallbackFuture {
    public AsyncFunctionFuture(ListenableFuture inputFuture, Class exceptionType, Object function) {
        super(inputFuture, exceptionType, function);
    }

    @Override
    public final void setResult(Object result) {
        // The result here is always the future returned by applyFunction, so it is cast back and
        // set as this future's source.
        setFuture((ListenableFuture) result);
    }

    @Override
    public final Object applyFunction(Object function, Throwable t) throws IOException, JSONException {
        // The function object is treated as a FutureResult, whose validate turns the failure into
        // the replacement future.
        ListenableFuture future = ((FutureResult) function).validate(t);
        if (future != null) {
            return future;
        } else {
            // A null future is reported as a NullPointerException through CollectionHelper, with
            // the function's text in the message, and null is returned.
            CollectionHelper.reportError(new NullPointerException(Strings.lenientFormat(
                "AsyncFunction.apply returned null instead of a Future. " +
                "Did you mean to return immediateFuture(null)? %s", function)));
            return null;
        }
    }
}
