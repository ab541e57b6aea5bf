/*
 * Holds the config, scheduled executor and logger that ChainStep instances are built with, and
 * starts a chain from a single future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class FutureChainFactory {
    public static final ChainTag EMPTY_TAG = ChainTag.EMPTY;
    public final ChainConfig config;
    public final ScheduledExecutorService executor;
    public final ChainLogger logger;

    public FutureChainFactory(ChainConfig config, ScheduledExecutorService executorService, ChainLogger logger) {
        this.config = config;
        this.executor = executorService;
        this.logger = logger;
    }

    /**
     * The one future is passed both alone and as a one-element immutable list, along with data and
     * a null argument.
     */
    public final ChainStep createFuture(ListenableFuture future, Object data) {
        List futures = Collections.singletonList(future);
        return new ChainStep(this, data, null, future, futures, future);
    }
}
