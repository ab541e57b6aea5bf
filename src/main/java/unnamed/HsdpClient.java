package unnamed;

import java.util.Map;

/** A client of the bound service, with its requests waiting for an answer by nonce. */
public class HsdpClient {
    public final Map pendingRequests = new java.util.concurrent.ConcurrentHashMap();
}
