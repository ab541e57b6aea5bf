/*
 * Immutable value pairing a user-agent string with a list of used dates, with equality and hashing
 * over both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class HeartBeatResult {
    public final String userAgent;
    public final ArrayList usedDates;

    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        // A null userAgent is rejected through Failures.nullArgument; the throw null after it
        // raises a NullPointerException if that call returns.
        if (userAgent == null) {
            Failures.nullArgument("Null userAgent");
            throw null;
        }
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof HeartBeatResult) {
            HeartBeatResult result = (HeartBeatResult) other;
            return this.userAgent.equals(result.userAgent) &&
                    this.usedDates.equals(result.usedDates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xF4243 is 1000003, and * binds tighter than ^, so this is ((userAgent hash ^ 1000003) *
        // 1000003) ^ usedDates hash.
        return (this.userAgent.hashCode() ^ 0xF4243) * 1000003 ^
                this.usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates="
                + this.usedDates + "}";
    }
}
