/*
 * Drives a ScanController by launching ScanControllerTask jobs in its scope. register must come
 * first: it sets the started flag, joins the request's listener registry and runs task 3. resume
 * and pause launch their tasks only while started, and stop clears the flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanJobController {
    public final ScanController owner;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean registered = new AtomicBoolean(false);

    public ScanJobController(ScanController controller) {
        this.owner = controller;
    }

    public void register(LoadRequest request) {
        registered.set(true);
        started.set(true);
        // Locks are taken request first, then registry. The registry is created lazily under the
        // request lock, so concurrent registers share one.
        synchronized (request.lock) {
            if (request.registry == null) {
                request.registry = new ListenerRegistry();
            }
            ListenerRegistry registry = (ListenerRegistry) request.registry;
            synchronized (registry.lock) {
                registry.listeners.add(this);
            }
        }
        ScanControllerTask task = new ScanControllerTask(owner, null, 3);
        TaskRunner.run(owner.scope, task);
    }

    public void resume() {
        if (started.get()) {
            ScanControllerTask task = new ScanControllerTask(owner, null, 5);
            Checks2.launch(owner.scope, owner.context, task);
        }
    }

    public void pause() {
        if (started.get()) {
            ScanControllerTask task = new ScanControllerTask(owner, null, 0);
            Checks2.launch(owner.scope, owner.context, task);
        }
    }

    public void stop() {
        // getAndSet lets only the first stop after a start launch task 4. Later calls see false
        // and do nothing.
        if (started.getAndSet(false)) {
            ScanControllerTask task = new ScanControllerTask(owner, null, 4);
            Checks2.launch(owner.scope, owner.context, task);
        }
    }
}
