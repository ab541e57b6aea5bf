/*
 * Holds one logging request: request time and uptime, client info, a source given as a number or a
 * name, and the event list. equals, hashCode and toString cover every field, plus QosTier.DEFAULT
 * as a fixed tier that is not stored. equals and hashCode dereference clientInfo and logEvents, so
 * those must be non-null. logSource and logSourceName may be null.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends BaseMessage {
    public final ClientInfo clientInfo;
    public final ArrayList logEvents;
    public final Integer logSource;
    public final String logSourceName;
    public final long requestTimeMs;
    public final long requestUptimeMs;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        super();
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof BaseMessage) {
            LogRequest logRequest = (LogRequest) ((BaseMessage) other);
            if (this.requestTimeMs == logRequest.requestTimeMs && this.requestUptimeMs == logRequest.requestUptimeMs && this.clientInfo.equals(logRequest.clientInfo)) {
                Integer otherLogSource = logRequest.logSource;
                Integer ownLogSource = this.logSource;
                // A null logSource matches only null; otherwise Integer.equals compares the
                // values.
                if (ownLogSource != null ? ownLogSource.equals(otherLogSource) : otherLogSource == null) {
                    String otherLogSourceName = logRequest.logSourceName;
                    String ownLogSourceName = this.logSourceName;
                    if (ownLogSourceName != null ? ownLogSourceName.equals(otherLogSourceName) : otherLogSourceName == null) {
                        // The tier is compared with itself, so it never makes two requests
                        // unequal.
                        if (this.logEvents.equals(logRequest.logEvents) && QosTier.DEFAULT.equals(QosTier.DEFAULT)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = this.requestTimeMs;
        long uptimeMs = this.requestUptimeMs;
        // Each long folds its high and low halves by XOR. Fields are then mixed in order, XOR then
        // multiply by 1000003, with a null source field adding 0. For example, timeMs 1 folds to
        // 1, and 1 ^ 1000003 = 1000002 before the first multiply.
        int hash = ((((((((((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003) ^ ((int) (uptimeMs ^ (uptimeMs >>> 32)))) * 1000003) ^ this.clientInfo.hashCode()) * 1000003) ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003) ^ (this.logSourceName != null ? this.logSourceName.hashCode() : 0);
        return (((hash * 1000003) ^ this.logEvents.hashCode()) * 1000003) ^ QosTier.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        String clientInfoText = String.valueOf(this.clientInfo);
        String logEventsText = String.valueOf(this.logEvents);
        String qosTierText = String.valueOf(QosTier.DEFAULT);
        // Only a starting capacity; the longs and source fields are not counted, and StringBuilder
        // grows as needed.
        StringBuilder sb = new StringBuilder(clientInfoText.length() + 102 + String.valueOf(logEventsText).length() + qosTierText.length());
        sb.append("LogRequest{requestTimeMs=");
        sb.append(this.requestTimeMs);
        sb.append(", requestUptimeMs=");
        sb.append(this.requestUptimeMs);
        sb.append(", clientInfo=");
        sb.append(clientInfoText);
        sb.append(", logSource=");
        sb.append(this.logSource);
        sb.append(", logSourceName=");
        sb.append(this.logSourceName);
        sb.append(", logEvents=");
        sb.append(logEventsText);
        sb.append(", qosTier=");
        sb.append(qosTierText);
        sb.append("}");
        return sb.toString();
    }
}
