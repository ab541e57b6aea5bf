/*
 * Runs one of several measurement lookups, chosen by kind, against the session's service cast to
 * MeasurementComponents. Kinds 0 and 1 compute a config flag for the app id and store it in the
 * shared AtomicReference while holding its monitor, then notify, so a thread waiting on that
 * reference can read the flag. Kind 2 and every other kind pass the reference into a SessionTask
 * submitted to the session controller. Kind 2 sends the persisted bundle with code 18; the rest
 * send a BundleRequest for ClientSource.SGTM_CLIENT with code 19.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AsyncTaskRunner implements Runnable {
    public final int kind;
    public final AtomicReference result;
    public final ClientSession session;

    /**
     * Both switch branches do the same work, so every kind gets the same fields, and a null
     * session is rejected with NullPointerException.
     */
    public AsyncTaskRunner(ClientSession session, AtomicReference atomicReference, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.result = atomicReference;
                Objects.requireNonNull(session);
                this.session = session;
                return;
            default:
                this.result = atomicReference;
                Objects.requireNonNull(session);
                this.session = session;
                return;
        }
    }

    /**
     * Unlike the three-argument form, this one skips the null check on session and ignores the
     * boolean.
     */
    public AsyncTaskRunner(ClientSession session, AtomicReference atomicReference, int argument, boolean unused) {
        this.kind = argument;
        this.session = session;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Holding the reference's monitor is required for notify, and it makes the set
                // visible to a thread waiting on the same object.
                synchronized (this.result) {
                    try {
                        AtomicReference atomicReference = this.result;
                        MeasurementComponents context = (MeasurementComponents) this.session.service;
                        atomicReference.set(context.config.evaluateFlag(context.getIdProvider().getAppId(), ConfigFlags.PRIMARY_FLAG));
                    } finally {
                        // Placed in finally so a waiting thread still wakes when the flag lookup
                        // throws; in that case the reference keeps its prior value.
                        this.result.notify();
                    }
                }
                return;
            case 1:
                synchronized (this.result) {
                    try {
                        AtomicReference atomicReference2 = this.result;
                        MeasurementComponents context2 = (MeasurementComponents) this.session.service;
                        atomicReference2.set(context2.config.lookupFlag(context2.getIdProvider().getAppId(), ConfigFlags.SECONDARY_FLAG));
                    } finally {
                        this.result.notify();
                    }
                }
                return;
            case 2:
                PersistentConfig persistentConfig = ((MeasurementComponents) this.session.service).persistentConfig;
                // Checked before its bundle store is read.
                MeasurementComponents.checkInitialized(persistentConfig);
                Bundle bundle = persistentConfig.bundleStore.getBundle();
                SessionController controller = ((MeasurementComponents) this.session.service).getSessionController();
                AtomicReference atomicReference3 = this.result;
                controller.checkThread();
                controller.checkReady();
                controller.submit(new SessionTask(controller, atomicReference3, controller.createRequest(false), bundle, 18, false));
                return;
            default:
                SessionController controller2 = ((MeasurementComponents) this.session.service).getSessionController();
                BundleRequest request = BundleRequest.of(ClientSource.SGTM_CLIENT);
                AtomicReference atomicReference4 = this.result;
                controller2.checkThread();
                controller2.checkReady();
                controller2.submit(new SessionTask(controller2, atomicReference4, controller2.createRequest(false), request, 19, false));
                return;
        }
    }
}
