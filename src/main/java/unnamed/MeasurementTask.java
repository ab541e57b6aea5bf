/*
 * Wraps one of three AppMeasurementSdk calls as a Runnable so it can be run later, with the mode
 * choosing the call. The payload carries the mode-specific argument: a Bundle for mode 0, a
 * Consumer for mode 1 and an Activity for mode 2. For mode 1, cancel lets the owner answer the
 * waiting consumer with null instead of results.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.util.Consumer;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;
import java.util.Objects;

public final class MeasurementTask implements Runnable {
    public final int mode;
    public final String name;
    public final String origin;
    public final Object payload;
    public final AppMeasurementSdk host;

    // Mode 0 clears a conditional user property, mode 1 reads them into a callback
    public MeasurementTask(AppMeasurementSdk host, String name, String origin, Object payload, int mode) {
        this.mode = mode;
        this.name = name;
        this.origin = origin;
        this.payload = payload;
        this.host = host;
    }

    // Mode 2 sets the current screen from an activity
    public MeasurementTask(AppMeasurementSdk host, Activity activity, String name, String origin) {
        this.mode = 2;
        this.payload = activity;
        this.name = name;
        this.origin = origin;
        // Only this constructor rejects a null host. The other constructor stores whatever it
        // gets, so a null host there only fails when run is called.
        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                host.clearConditionalUserProperty(this.name, this.origin, (Bundle) this.payload);
                break;
            }
            case 1: {
                ((Consumer<List<Bundle>>) this.payload).accept(host.getConditionalUserProperties(this.name, this.origin));
                break;
            }
            // Every mode except 0 and 1 lands here. A mode above 1 given to the first constructor
            // therefore needs an Activity payload, or the cast fails.
            default: {
                host.setCurrentScreen((Activity) this.payload, this.name, this.origin);
                break;
            }
        }
    }

    // Only mode 1 reacts: its callback receives a null result
    public void cancel() {
        switch (this.mode) {
            case 1: {
                ((Consumer<List<Bundle>>) this.payload).accept(null);
                break;
            }
        }
    }
}
