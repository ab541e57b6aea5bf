/*
 * Declares a single method that takes an error event and returns a future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncLoader {

    ListenableFuture load(ErrorEvent data);
}
