/*
 * Maps a ListenableFuture's value through a function. applyFunction casts the stored function to
 * MappingFunction and applies it to the input, and onSuccess hands whatever result it receives to
 * set.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureMapper extends FutureTransform {
    public FutureMapper(final ListenableFuture delegate, final Object function) {
        super(delegate, function);
    }

    @Override
    public final void onSuccess(final Object result) {
        this.set(result);
    }

    @Override
    public final Object applyFunction(final Object function, final Object input) {
        return ((MappingFunction) function).apply(input);
    }
}
