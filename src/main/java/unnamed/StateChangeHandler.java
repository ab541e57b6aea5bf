/*
 * Listener joining an ad state holder to three one-time actions: a stop callback, a finish
 * callback, and writing READY to a SessionStore. Stop requests, state-end notices and incoming
 * events each check the current state code and fire actions through compareAndSet on separate
 * flags, so each action runs at most once per handler, whichever path reaches it first. Because
 * the stop flag is shared by three paths, later calls on any of them stay silent.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class StateChangeHandler implements AdLifecycleListener, EventReceiver, StopRequestListener {
    public final AdFinishHandler finishAction;
    public final AdStopHandler stopAction;
    public final SessionStore sessionStore;
    public final AdState stateHolder;
    public final AtomicBoolean stoppedFired = new AtomicBoolean();
    public final AtomicBoolean dataFired = new AtomicBoolean();
    public final AtomicBoolean finishedFired = new AtomicBoolean();

    public StateChangeHandler(AdState state, AdStopHandler stop, SessionStore session, AdFinishHandler finish) {
        this.stateHolder = state;
        this.stopAction = stop;
        this.sessionStore = session;
        this.finishAction = finish;
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onStopRequested() {
        // Holds the handler's lock while reading the state, so two stop requests cannot overlap
        // here; states 1 and 4 are handled by the other callbacks.
        synchronized (this) {
            int n = this.stateHolder.state;
            if (n != 1 && n != 4) {
                if (this.stoppedFired.compareAndSet(false, true)) {
                    this.stopAction.onStop();
                }
            }
        }
    }

    @Override
    public final void onStateEnded() {
        // Runs without the lock; only the atomic flag stops a second onStop.
        if (this.stateHolder.state == 4 && this.stoppedFired.compareAndSet(false, true)) {
            this.stopAction.onStop();
        }
    }

    @Override
    public final void onEventReceived(AdStateEvent event) {
        int n = this.stateHolder.state;
        if (n == 1) {
            if (event.active && this.stoppedFired.compareAndSet(false, true)) {
                this.stopAction.onStop();
            }
        } else if (n == 4 && event.active && this.finishedFired.compareAndSet(false, true)) {
            this.finishAction.onFinish();
        }
        // Runs for every active event, whatever the state, but the store receives READY only once,
        // written under the store's own lock.
        if (event.active && this.dataFired.compareAndSet(false, true)) {
            SessionStore store = this.sessionStore;
            synchronized (store) {
                store.write(SessionSignal.READY);
            }
        }
    }
}
