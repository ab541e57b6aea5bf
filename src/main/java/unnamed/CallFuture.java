package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * The future body of a request: the request's answer completes it, and cancelling it with
 * interruption cancels the request.
 */
public final class CallFuture extends CompletableFuture<Object> implements ResponseCallback {
    public final Call call;

    public CallFuture(Call call) {
        this.call = call;
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public final void onSuccess(Call request, CallResponse response) {
        complete(response.body);
    }

    @Override
    public final void onFailure(Call request, Throwable th) {
        completeExceptionally(th);
    }
}
