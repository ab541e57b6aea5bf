/*
 * A Future that also accepts listener runnables, each paired with an executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableTask extends Future {

    void addListener(final Runnable listener, final Executor executor);
}
