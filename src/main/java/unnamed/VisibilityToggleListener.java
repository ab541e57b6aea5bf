/*
 * Toggles the owner's monitor on events, ignoring payload and details. kind 0 marks it active and
 * dispatches an update; any other kind only clears the flag.
 */
package unnamed;

import java.util.Map;

public final class VisibilityToggleListener implements Listener3 {
    public final int kind;
    public final Owner owner;

    public VisibilityToggleListener(Owner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object payload, Map details) {
        switch(kind) {
        case 0: {
            final VideoActiveViewMonitor monitor = owner.monitor;
            monitor.active = true;
            // The flag is set first so the dispatched update sees the monitor as active.
            monitor.dispatchActiveViewUpdate();
            break;
        }
        default: owner.monitor.active = false;
        }
    }
}
