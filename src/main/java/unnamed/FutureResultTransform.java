package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Follows the future that a FutureResult makes from the input future's value. */
public final class FutureResultTransform extends FutureTransform {
    public FutureResultTransform(final ListenableFuture delegate, final Object function) {
        super(delegate, function);
    }

    @Override
    public final void onSuccess(final Object result) {
        this.setFuture((ListenableFuture) result);
    }

    @Override
    public final Object applyFunction(final Object function, final Object input) {
        return ((FutureResult) function).validate(input);
    }
}
