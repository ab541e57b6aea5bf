package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Reports the emoji load to the timer state and shuts its executor down when done. */
public final class ExecutorLoadCallback {
    public final TimerState state;
    public final ThreadPoolExecutor executor;

    public ExecutorLoadCallback(TimerState state, ThreadPoolExecutor executor) {
        this.state = state;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        try {
            this.state.onFailed(error);
        } finally {
            this.executor.shutdown();
        }
    }
}
