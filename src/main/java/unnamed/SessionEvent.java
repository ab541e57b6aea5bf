/*
 * Holds session data and application info for an event whose type is always SESSION_START.
 * Equality uses both fields, while hash code and toString also include the fixed event type.
 */
package unnamed;

public final class SessionEvent {
    public final SessionData sessionData;

    public final ApplicationInfo applicationInfo;

    public SessionEvent(SessionData sessionData, ApplicationInfo applicationInfo) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SessionEvent) {
            SessionEvent sessionEvent = (SessionEvent) obj;
            if (this.sessionData.equals(sessionEvent.sessionData) && this.applicationInfo.equals(sessionEvent.applicationInfo)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // The event type is a constant, so adding it changes the hash value for every instance
        // alike and keeps it consistent with equals.
        return this.applicationInfo.hashCode() + ((this.sessionData.hashCode() + (EventType.SESSION_START.hashCode() * 31)) * 31);
    }

    public final String toString() {
        // The event type is printed from the constant, not from a field.
        return "SessionEvent(eventType=" + EventType.SESSION_START + ", sessionData=" + this.sessionData + ", applicationInfo=" + this.applicationInfo + ")";
    }
}
