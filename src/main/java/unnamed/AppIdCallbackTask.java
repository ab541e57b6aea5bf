/*
 * Runs one of five reads on the host's measurement service, chosen by kind, and hands the callback
 * to that service call. If the task fails, onError answers the same callback with null. The host
 * is stored at construction, but its measurementService field is read only when perform runs, so
 * the service only has to be present by then. Both constructors pass the host and true to the base
 * class before setting any field.
 */
package unnamed;

import java.util.Objects;

public final class AppIdCallbackTask extends AppCallbackTaskBase {
    public final int kind;
    public final ConditionalPropertiesCallback callback;
    public final AppMeasurementHost service;

    /**
     * All three branches assign the same values, so here kind is only recorded; it matters later
     * in perform and onError. The branches differ from the four-argument constructor only in
     * passing the host through Objects.requireNonNull, although super has already received it by
     * then.
     */
    public AppIdCallbackTask(AppMeasurementHost host, ConditionalPropertiesCallback cb, int i) {
        super(host, true);
        this.kind = i;
        switch (i) {
            case 1:
                this.callback = cb;
                this.service = Objects.requireNonNull(host);
                return;
            case 2:
                this.callback = cb;
                this.service = Objects.requireNonNull(host);
                return;
            default:
                this.callback = cb;
                this.service = Objects.requireNonNull(host);
                return;
        }
    }

    /**
     * Same result as the three-argument constructor but without the null check on host; the
     * boolean is never read and only selects this overload.
     */
    public AppIdCallbackTask(AppMeasurementHost host, ConditionalPropertiesCallback cb, int i, boolean _marker) {
        super(host, true);
        this.kind = i;
        this.callback = cb;
        this.service = host;
    }

    @Override
    public final void perform() {
        // Kind 0 asks for the GMP app id, 1 the cached app instance id, 2 a generated event id and
        // 3 the current screen name; 4 and any other value fall through to the current screen
        // class. Each branch fetches the service again and checks it with Guards.checkNotNull
        // before the call.
        switch (this.kind) {
            case 0:
                MeasurementService svc0 = this.service.measurementService;
                Guards.checkNotNull(svc0);
                svc0.getGmpAppId(this.callback);
                return;
            case 1:
                MeasurementService svc = this.service.measurementService;
                Guards.checkNotNull(svc);
                svc.getCachedAppInstanceId(this.callback);
                return;
            case 2:
                MeasurementService svc2 = this.service.measurementService;
                Guards.checkNotNull(svc2);
                svc2.generateEventId(this.callback);
                return;
            case 3:
                MeasurementService svc3 = this.service.measurementService;
                Guards.checkNotNull(svc3);
                svc3.getCurrentScreenName(this.callback);
                return;
            default:
                MeasurementService svc4 = this.service.measurementService;
                Guards.checkNotNull(svc4);
                svc4.getCurrentScreenClass(this.callback);
                return;
        }
    }

    @Override
    public final void onError() {
        // Every kind, including 0 and values outside 1 to 4, gets the same null result, so a
        // caller cannot tell from a failure which read was asked for.
        switch (this.kind) {
            case 1:
                this.callback.onResult(null);
                return;
            case 2:
                this.callback.onResult(null);
                return;
            case 3:
                this.callback.onResult(null);
                return;
            case 4:
                this.callback.onResult(null);
                return;
            default:
                this.callback.onResult(null);
                return;
        }
    }
}
