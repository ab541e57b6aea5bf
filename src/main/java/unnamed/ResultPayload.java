/*
 * Holds a result's label, type, JSON payload and enabled flag. It also keeps the source id, read
 * from the given ConfigLoader once at construction.
 */
package unnamed;

import org.json.JSONObject;

public final class ResultPayload {
    public final String sourceId;
    public final JSONObject payload;
    public final String label;
    public final String type;
    public final boolean enabled;

    public ResultPayload(String label, ConfigLoader configLoader, String type, JSONObject payload, boolean enabled) {
        this.sourceId = configLoader.sourceId;
        this.payload = payload;
        this.label = label;
        this.type = type;
        this.enabled = enabled;
    }
}
