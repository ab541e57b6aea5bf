package unnamed;

/**
 * One event parameter for AnalyticsHelper.logEvent: an attribute code (AnalyticsHelper.SOURCE,
 * NAVIGATION ...) and its string value.
 */
public final class AnalyticsParam {
    public final int code;
    public final String value;

    public AnalyticsParam(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public static AnalyticsParam of(int code, String value) {
        return new AnalyticsParam(code, value);
    }

    public static AnalyticsParam ofString(int code, String value) {
        return new AnalyticsParam(code, value);
    }

    /**
     * A count, sent under the count attribute (code 6).
     */
    public static AnalyticsParam ofInt(int count) {
        return new AnalyticsParam(6, String.valueOf(count));
    }

    public static AnalyticsParam ofCount(int count) {
        return ofInt(count);
    }
}
