/*
 * Records video viewability into one shared SyncState. While active, it forwards that state as
 * JSON to a JS engine through the given executor. onViewabilityChanged records the visibility,
 * time and event, then calls dispatchActiveViewUpdate when active.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoActiveViewMonitor implements ViewabilityListener {
    public boolean active;
    public final Executor executor;
    public final ActiveViewJsonBuilder jsonBuilder;
    public boolean paused;
    public JsEngine jsEngine = null;
    public final SyncState state = new SyncState();
    public final ActivityListener timeSource;

    public VideoActiveViewMonitor(Executor executor, ActiveViewJsonBuilder jsonBuilder, ActivityListener timeSource) {
        this.active = false;
        this.paused = false;
        this.executor = executor;
        this.jsonBuilder = jsonBuilder;
        this.timeSource = timeSource;
    }

    @Override
    public final void onViewabilityChanged(ViewabilityEvent event) {
        SyncState syncState = this.state;
        boolean z = false;
        // A visible event counts as visible only when the monitor is not paused. For example,
        // paused set to true with a visible event records false.
        if (!this.paused && event.visible) {
            z = true;
        }
        syncState.visible = z;
        this.timeSource.getClass();
        // elapsedRealtime is monotonic since boot, so wall-clock changes cannot shift these
        // timestamps.
        syncState.timestamp = SystemClock.elapsedRealtime();
        syncState.event = event;
        // While inactive, the state is still updated, so a later dispatch sends the latest values.
        if (this.active) {
            dispatchActiveViewUpdate();
        }
    }

    public final void dispatchActiveViewUpdate() {
        try {
            JSONObject json = this.jsonBuilder.toJson(this.state);
            // The JSON is built before this check, so serialization failures are logged even
            // without an engine. With no engine, nothing is queued.
            if (this.jsEngine == null) {
                return;
            }
            this.executor.execute(new JsCallTask(2, this, json));
        } catch (JSONException e) {
            Logger3.error("Failed to call video active view js", e);
        }
    }
}
