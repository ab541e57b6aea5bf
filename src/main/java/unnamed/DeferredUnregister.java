/*
 * When run, removes the given lifecycle callbacks from the application; kind is stored but plays
 * no part in run.
 */
package unnamed;

import android.app.Application;

/** Unregisters the recreate callbacks once the relaunch has been handled. */
public final class DeferredUnregister implements Runnable {
    public final int kind;
    public final Application application;
    public final Application.ActivityLifecycleCallbacks callbacks;

    public DeferredUnregister(int kind, Application application, Application.ActivityLifecycleCallbacks callbacks) {
        this.kind = kind;
        this.application = application;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // This must be the same callbacks instance that was registered; removing one that was
        // never registered does nothing.
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }
}
