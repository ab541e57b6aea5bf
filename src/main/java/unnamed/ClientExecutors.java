/*
 * Creates two process-wide executors once, when the class loads. One is a growable pool and the
 * other runs tasks on a single thread, and each names its threads through NamedThreadFactory2.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ClientExecutors {
    public static final ThreadPoolExecutor defaultExecutor;
    public static final ExecutorService singleExecutor;

    static {
        SynchronousQueue synchronousQueue = new SynchronousQueue();
        NamedThreadFactory2 namedThreadFactory = new NamedThreadFactory2(
                0, "ClientDefault");
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // A SynchronousQueue buffers nothing, so each task either takes an idle thread or starts a
        // new one. Threads beyond the two core threads exit after ten idle seconds.
        defaultExecutor = new ThreadPoolExecutor(2,
                Integer.MAX_VALUE, 10L, timeUnit,
                synchronousQueue, namedThreadFactory);
        singleExecutor = Executors
                .newSingleThreadExecutor(
                        new NamedThreadFactory2(
                                0, "ClientSingle"));
    }
}
