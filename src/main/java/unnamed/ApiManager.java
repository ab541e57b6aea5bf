package unnamed;

import java.util.Map;

/** The API clients by key. */
public class ApiManager {
    public Map clients = new java.util.concurrent.ConcurrentHashMap();
}
