/*
 * Process-wide bus held in the singleton instance. Listeners sit in a set of weak references.
 * unregister drops the given listener along with any entries that have already been collected.
 * post delivers on the main handler and prunes dead references first.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The app's event bus. Listeners are held weakly, so a registered view or fragment can still be
 * collected. A posted ExportEvent tells each ProjectChangeListener that its project changed.
 */
public final class EventBusHolder {
    public static final EventBusHolder instance = new EventBusHolder();

    public final Bus bus = new Bus();

    public static final class Bus {
        public final HashSet<WeakReference<Object>> listeners = new HashSet<>();

        public final void unregister(Object listener) {
            listeners.removeIf(ref -> {
                Object target = ref.get();
                return target == null || target == listener;
            });
        }

        public final void post(Object event) {
            MainHandler.handler.post(() -> {
                ArrayList<Object> targets = new ArrayList<>();
                // Iterates a copy, so removing dead references from the set during the loop cannot
                // throw ConcurrentModificationException.
                for (WeakReference<Object> ref : new ArrayList<>(listeners)) {
                    Object target = ref.get();
                    if (target == null) {
                        listeners.remove(ref);
                    } else {
                        targets.add(target);
                    }
                }
                for (Object target : targets) {
                    // Only an ExportEvent reaching a ProjectChangeListener does anything; all
                    // other event and listener pairings are passed over.
                    if (event instanceof ExportEvent && target instanceof ProjectChangeListener) {
                        ((ProjectChangeListener) target).onProjectChanged(((ExportEvent) event).projectId);
                    }
                }
            });
        }
    }
}
