/*
 * Receives an adapter's initialization outcome as a binder transaction and records it under a
 * shared lock. handleTransaction maps code 2 to onInitializationSucceeded and code 3, which
 * carries a reason string, to onInitializationFailed; any other code returns false so the base
 * class can handle it. Each outcome records the time since startTimeMillis, marks the adapter
 * class in the owner's registry and store, fills the shared TaskRequest, sends its result to the
 * owner's notifier and completes initCallback with TRUE or FALSE.
 */
package unnamed;

import android.os.Parcel;
import android.os.SystemClock;

import java.util.Objects;

public final class AdapterInitializationCallback extends BaseStub implements InitializationCallback {
    public final PendingTask initCallback;
    public final TaskOwner listener;
    public final long startTimeMillis;
    public final String adapterClassName;
    public final TaskRequest response;
    /**
     * Monitor held for the whole of each handler, so the updates to the owner, response and
     * initCallback run as one unit with respect to other code synchronizing on the same object.
     */
    public final Object lock;

    public AdapterInitializationCallback(long startTimeMillis, Object lock, String className, PendingTask initCallback, TaskOwner store, TaskRequest response) {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        this.lock = lock;
        this.adapterClassName = className;
        this.startTimeMillis = startTimeMillis;
        this.response = response;
        this.initCallback = initCallback;
        // Only the owner is null-checked; a null store fails at construction instead of inside a
        // later transaction.
        this.listener = Objects.requireNonNull(store);
    }

    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
        String reason;
        if (code == 2) {
            onInitializationSucceeded();
            reply.writeNoException();
            return true;
        }
        if (code != 3) {
            return false;
        }
        reason = data.readString();
        ParcelUtil.enforceNoDataAvail(data);
        onInitializationFailed(reason);
        reply.writeNoException();
        return true;
    }

    public final void onInitializationFailed(String reason) {
        synchronized (lock) {
            TaskOwner store = this.listener;
            String adClassName = this.adapterClassName;
            AppContext.current.clock.getClass();
            // The elapsed time is cast to int milliseconds; for example, a start of 1000 and a
            // clock reading of 1350 record 350. startTimeMillis must come from
            // SystemClock.elapsedRealtime for the difference to mean anything.
            store.recordInitTime(adClassName, (int) (SystemClock.elapsedRealtime() - this.startTimeMillis), reason, false);
            store.registry.markFailed(adClassName, "error");
            store.store.markFailed(adClassName, "error");
            Completable notifier = store.notifier;
            TaskRequest request = this.response;
            // The reason is set before getResult is called, so the result sent to the notifier
            // carries the error.
            request.setError(reason);
            request.setSuccessful(false);
            IResult result = request.getResult();
            notifier.notifyResult(result);
            this.initCallback.complete(Boolean.FALSE);
        }
    }

    public final void onInitializationSucceeded() {
        synchronized (this.lock) {
            TaskOwner store = this.listener;
            String className = this.adapterClassName;
            AppContext.current.clock.getClass();
            // Success records an empty reason, and unlike the failure path no error is set on the
            // request.
            store.recordInitTime(className, (int) (SystemClock.elapsedRealtime() - this.startTimeMillis), "", true);
            store.registry.markReady(className);
            store.store.markInitialized(className);
            Completable notifier = store.notifier;
            TaskRequest request = this.response;
            request.setSuccessful(true);
            IResult result = request.getResult();
            notifier.notifyResult(result);
            this.initCallback.complete(Boolean.TRUE);
        }
    }
}
