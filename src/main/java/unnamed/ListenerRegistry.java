/*
 * Unregisters every listener in the list in one pass, then empties the list. For each listener it
 * cancels the state's pending load, detaches its trigger, checks that the state still points back
 * to that same listener, and then clears the back-reference and resets the state's flags. If the
 * back-reference is missing or points to another listener, the loop calls ApiCompatHelper's throw
 * helper and returns, and the list is not cleared.
 */
package unnamed;

public class ListenerRegistry extends RegistryBase {
    public static final ComponentFactory2 DEFAULT_FACTORY = new ComponentFactory2(1);
    public final ListenerList listeners;
    public boolean released;

    public ListenerRegistry() {
        this.listeners = new ListenerList();
        this.released = false;
    }

    @Override
    public final void unregisterListeners() {
        ListenerList listenerList = this.listeners;
        int n = listenerList.size;
        for (int i = 0; i < n; ++i) {
            Listener listener = (Listener) listenerList.get(i);
            ListenerState listenerState = listener.state;
            listenerState.cancelLoad();
            // abandoned is raised while the load is cancelled and the trigger detached, and is
            // lowered again below only once the back-reference check passes.
            listenerState.abandoned = true;
            ListenerTrigger listenerTrigger = listener.trigger;
            if (listenerTrigger != null) {
                listener.detach(listenerTrigger);
            }
            Listener registered = listenerState.listener;
            if (registered != null) {
                if (registered != listener) {
                    ApiCompatHelper.throwIllegalArgument("Attempting to unregister the wrong listener");
                    return;
                }
                listenerState.listener = null;
                if (listenerTrigger != null) {
                    boolean delivered = listenerTrigger.delivered;
                }
                listenerState.reset = true;
                listenerState.started = false;
                listenerState.abandoned = false;
                listenerState.contentChanged = false;
                continue;
            }
            ApiCompatHelper.throwIllegalState("No listener register");
            return;
        }
        // Every slot up to size is nulled so the backing array no longer holds the removed
        // listeners; the capacity stays the same and size drops to 0.
        int count = listenerList.size;
        Object[] objectArray = listenerList.items;
        for (int i = 0; i < count; ++i) {
            objectArray[i] = null;
        }
        listenerList.size = 0;
    }
}
