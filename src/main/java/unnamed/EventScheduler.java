package unnamed;

import java.util.HashMap;
import java.util.logging.Logger;

/** Schedules transport events: looks up the backend by name and persists the event under the guard. */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");
    public final HashMap<String, EventBackend> backendRegistry = new HashMap<>();
    public Guard guard;
    public Store store;

    public interface Store {
        void persist(EventContext context, EventPayload payload);
    }

    public interface Guard {
        Object runCriticalSection(Runnable section);
    }
}
