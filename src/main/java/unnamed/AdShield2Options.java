/*
 * Holds five settings: a client version string, whether to get an advertising id, whether Google
 * Play services are available, a query timeout in milliseconds and a cache lifetime in seconds.
 * equals and hashCode both use all five fields, so instances with equal values match as map keys.
 * toString prints the five values along with two flags that are fixed to false. clientVersion must
 * be non-null, because equals, hashCode and toString all dereference it.
 */
package unnamed;

public final class AdShield2Options {
    public final String clientVersion;
    public final boolean shouldGetAdvertisingId;
    public final boolean isGooglePlayServicesAvailable;
    public final long querySignalsTimeoutMs;
    public final long querySignalsCacheTtlSeconds;

    public AdShield2Options(String clientVersion, boolean shouldGetAdvertisingId, boolean isGooglePlayServicesAvailable, long querySignalsTimeoutMs, long querySignalsCacheTtlSeconds) {
        this.clientVersion = clientVersion;
        this.shouldGetAdvertisingId = shouldGetAdvertisingId;
        this.isGooglePlayServicesAvailable = isGooglePlayServicesAvailable;
        this.querySignalsTimeoutMs = querySignalsTimeoutMs;
        this.querySignalsCacheTtlSeconds = querySignalsCacheTtlSeconds;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AdShield2Options) {
            AdShield2Options adShield2Options = (AdShield2Options) obj;
            if (this.clientVersion.equals(adShield2Options.clientVersion) && this.shouldGetAdvertisingId == adShield2Options.shouldGetAdvertisingId && this.isGooglePlayServicesAvailable == adShield2Options.isGooglePlayServicesAvailable && this.querySignalsTimeoutMs == adShield2Options.querySignalsTimeoutMs && this.querySignalsCacheTtlSeconds == adShield2Options.querySignalsCacheTtlSeconds) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Folds the fields in order, XORing each one in and then multiplying by 1000003. A boolean
        // contributes 1231 for true and 1237 for false. The two constant 1237 terms stand where
        // toString prints its fixed false flags. Each long is cast to int, so only its low 32 bits
        // count; for example, a timeout of 4294967296 ms hashes the same as 0.
        return ((((((((((((this.clientVersion.hashCode() ^ 1000003) * 1000003) ^ (true != this.shouldGetAdvertisingId ? 1237 : 1231)) * 1000003) ^ (true == this.isGooglePlayServicesAvailable ? 1231 : 1237)) * 1000003) ^ 1237) * 1000003) ^ ((int) this.querySignalsTimeoutMs)) * 1000003) ^ 1237) * 1000003) ^ ((int) this.querySignalsCacheTtlSeconds);
    }

    public final String toString() {
        boolean getAdvertisingId = this.shouldGetAdvertisingId;
        int length = String.valueOf(getAdvertisingId).length();
        boolean playServicesAvailable = this.isGooglePlayServicesAvailable;
        int length2 = String.valueOf(playServicesAvailable).length();
        long timeoutMs = this.querySignalsTimeoutMs;
        String timeoutText = String.valueOf(timeoutMs);
        int length3 = timeoutText.length();
        long cacheTtlSeconds = this.querySignalsCacheTtlSeconds;
        String cacheTtlText = String.valueOf(cacheTtlSeconds);
        // Presizes the buffer to the exact output length. 56 is the first two literals (31 + 25),
        // then 32, 57 and 61 cover the next three literals and 1 covers the closing brace, plus
        // the text length of each value.
        StringBuilder sb = new StringBuilder(this.clientVersion.length() + 56 + length + 32 + length2 + 57 + length3 + 61 + cacheTtlText.length() + 1);
        sb.append("AdShield2Options{clientVersion=");
        sb.append(this.clientVersion);
        sb.append(", shouldGetAdvertisingId=");
        sb.append(getAdvertisingId);
        sb.append(", isGooglePlayServicesAvailable=");
        sb.append(playServicesAvailable);
        // Both enable flags are written as literal false text and are not read from any field.
        sb.append(", enableQuerySignalsTimeout=false, querySignalsTimeoutMs=");
        sb.append(timeoutMs);
        sb.append(", enableQuerySignalsCache=false, querySignalsCacheTtlSeconds=");
        sb.append(cacheTtlSeconds);
        sb.append("}");
        return sb.toString();
    }
}
