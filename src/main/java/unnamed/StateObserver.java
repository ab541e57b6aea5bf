/*
 * Turns lifecycle events into actions on one target fixed at construction. The kind decides how
 * the target is cast, so a mismatched kind and target fail with ClassCastException on the first
 * event.
 */
package unnamed;

public final class StateObserver implements Delegate {
    // 0 tracks start/stop on the target; any other kind refreshes the target on every event
    public final int kind;
    public final Object target;

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Event event) {
        switch (this.kind) {
            case 0:
                // Any other event leaves started unchanged, so it reflects the most recent start
                // or stop.
                StartStopState state = (StartStopState) this.target;
                if (event == Event.ON_START) {
                    state.started = true;
                    return;
                } else if (event == Event.ON_STOP) {
                    state.started = false;
                    return;
                } else {
                    return;
                }
            default:
                ((Refreshable) this.target).refresh();
                return;
        }
    }

    public StateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
