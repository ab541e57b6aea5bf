package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class MeasurementTask extends AppCallbackTaskBase {
    public final int mode;
    public final String name;
    public final String origin;
    public final Object payload;
    public final AppMeasurementHost host;

    // Mode 0 clears a conditional user property, mode 1 reads them into a callback
    public MeasurementTask(AppMeasurementHost host, String name, String origin, Object payload, int mode) {
        super(host, true);
        this.mode = mode;
        this.name = name;
        this.origin = origin;
        this.payload = payload;
        this.host = host;
    }

    // Mode 2 sets the current screen from an activity record
    public MeasurementTask(AppMeasurementHost host, ActivityRecord activity, String name, String origin) {
        super(host, true);
        this.mode = 2;
        this.payload = activity;
        this.name = name;
        this.origin = origin;
        this.host = Objects.requireNonNull(host);
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MeasurementService service = this.host.service;
                NullChecks.checkNotNull(service);
                service.clearConditionalUserProperty(this.name, this.origin, (Bundle) this.payload);
                break;
            }
            case 1: {
                MeasurementService service = this.host.service;
                NullChecks.checkNotNull(service);
                service.getConditionalUserProperties(this.name, this.origin, (ConditionalPropertiesCallback) this.payload);
                break;
            }
            default: {
                MeasurementService service = this.host.service;
                NullChecks.checkNotNull(service);
                service.setCurrentScreenByScionActivityInfo((ActivityRecord) this.payload, this.name, this.origin, timestamp);
                break;
            }
        }
    }

    // Only mode 1 reacts: its callback receives a null result
    @Override
    public void cancel() {
        switch (this.mode) {
            case 1: {
                ((ConditionalPropertiesCallback) this.payload).onResult(null);
                break;
            }
        }
    }
}
