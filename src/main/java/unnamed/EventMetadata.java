/*
 * Immutable value record of a session id, a timestamp and a map of custom keys, compared and
 * hashed on all three fields.
 */
package unnamed;

import java.util.Map;

public final class EventMetadata {

    public final String sessionId;
    public final long timestamp;
    public final Map additionalCustomKeys;

    public EventMetadata(String str, long j, Map map) {
        // Forces a NullPointerException at construction when the map is null; sessionId is not
        // checked, and a null one fails later in equals and hashCode.
        map.getClass();
        this.sessionId = str;
        this.timestamp = j;
        this.additionalCustomKeys = map;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EventMetadata) {
            EventMetadata metadata = (EventMetadata) obj;
            if (this.sessionId.equals(metadata.sessionId) && this.timestamp == metadata.timestamp && EqualityUtils.areEqual(this.additionalCustomKeys, metadata.additionalCustomKeys)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Combined as 31 * (31 * sessionId hash + timestamp hash) + map hash.
        return ((Long.hashCode(this.timestamp) + ((this.sessionId.hashCode() * 31) + 0)) * 31) + this.additionalCustomKeys.hashCode();
    }

    public final String toString() {
        String str = this.sessionId;
        return "EventMetadata(sessionId=" + str + ", timestamp=" + this.timestamp + ", additionalCustomKeys=" + this.additionalCustomKeys + ")";
    }
}
