package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Supplies a fixed future.
 */
public final class FutureSupplier implements Supplier2 {

    public final Object value;

    public FutureSupplier(Object value) {
        this.value = value;
    }

    @Override
    public ListenableFuture call() {
        // Returns the same object on every call. A value that is not an SettableFutureBase throws
        // ClassCastException.
        return (SettableFutureBase)this.value;
    }
}
