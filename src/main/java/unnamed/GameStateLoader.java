/*
 * Copies the details and timestamp from the game state future stored under the key "gs" into a
 * shared builder, timing the work with a trace. It waits at most timeoutMillis, taken from prefs.
 * A missing future or a null result leaves the builder unchanged. Cast, interruption, execution
 * and timeout errors are recorded on the trace instead of being thrown. The trace is ended in
 * every case, and the call returns null.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class GameStateLoader implements CollectorTask {
    public final GameStateBuilder stateHolder;
    public final TraceSpan trace;
    public final Map futures;
    public final long timeoutMillis;

    public GameStateLoader(GameStateBuilder stateHolder, Map futures, ConfigPrefs prefs, MetricsLogger metricsLogger) {
        this.futures = futures;
        this.stateHolder = stateHolder;
        this.trace = metricsLogger.createTrace(112);
        this.timeoutMillis = prefs.getTimeoutMillis();
    }

    @Override
    public final Object call() {
        try {
            this.trace.start();
            Future future = (ListenableFuture) this.futures.get("gs");
            if (future != null) {
                GameState state = (GameState) future.get(this.timeoutMillis, TimeUnit.MILLISECONDS);
                if (state != null) {
                    ConfigurableBase builder = this.stateHolder;
                    // Locking the builder makes both writes one step for any other code that
                    // synchronizes on the same builder. ensureMutable runs before each write.
                    synchronized (builder) {
                        GameStateDetails details = state.getDetails();
                        builder.ensureMutable();
                        ((GameState) builder.message).setDetails(details);
                        long timestamp = state.getTimestamp();
                        builder.ensureMutable();
                        ((GameState) builder.message).setTimestamp(timestamp);
                    }
                }
            }
        } catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException e) {
            this.trace.recordError(e);
        } finally {
            this.trace.end();
        }
        return null;
    }
}
