/*
 * Defers a report call: when run, it passes its stored TransformBinding to the owner's report
 * method. The kind value is kept, but both switch branches make the identical call, so every kind
 * behaves the same.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final TransformBinding payload;
    public final CrashlyticsHolder owner;
    public final int kind;

    public DispatchRunnable(CrashlyticsHolder owner, TransformBinding payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final TransformBinding payload = this.payload;
        final CrashlyticsHolder owner = this.owner;
        switch (kind) {
            case 0:
                owner.report(payload);
                return;
            default:
                owner.report(payload);
                return;
        }
    }
}
