package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskLauncher {
    public final AppServices2 settings;
    public final EventLogger logger;

    public TaskLauncher(AppServices2 settings, EventLogger logger) {
        super();
        this.settings = settings;
        this.logger = logger;
    }

    /**
     * Returns without scheduling anything while the background-task flag is off. Flag values are
     * unboxed, so a null flag value throws.
     */
    public final void runInBackground(Context context, ConfigLoader configFetcher) {
        // Feature gate
        if (!((Boolean) SdkContainer.instance.flagSettings
                .get(AdFeatureFlags.backgroundTaskEnabled))) {
            return;
        }

        // Check if custom executor option is enabled
        Boolean useCustomExecutor = (Boolean) SdkContainer.instance.flagSettings
                .get(AdFeatureFlags.customExecutorEnabled);

        Executor executor;
        if (useCustomExecutor) {
            // Dedicated pool configured by flags
            int configThreadCount = (Integer) SdkContainer.instance.flagSettings.get(AdFeatureFlags.executorThreadCount);
            // The thread-count flag goes only to the thread factory and is separate from the pool
            // size below.
            NamedThreadFactory5 threadFactory = new NamedThreadFactory5(configThreadCount);
            int poolSize = (Integer) SdkContainer.instance.flagSettings.get(AdFeatureFlags.executorPoolSize);
            // Core and maximum size are equal and the queue is unbounded, so the pool never grows
            // past poolSize. Idle core threads end after the 10-second keep-alive. poolSize
            // must be at least 1, or the constructor throws IllegalArgumentException.
            ThreadPoolExecutor customExecutor = new ThreadPoolExecutor(
                    poolSize,
                    poolSize,
                    10L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    threadFactory
            );
            customExecutor.allowCoreThreadTimeOut(true);
            executor = customExecutor;
        } else {
            // Use shared executor
            executor = ExecutorHolder.executor;
        }

        PrefetchTask task = new PrefetchTask(
                18, this, context, configFetcher
        );
        executor.execute(task);
    }
}
