package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Turns an input (a value or a failure) into the future that follows it. */
public interface FutureResult {
    ListenableFuture validate(Object input);
}
