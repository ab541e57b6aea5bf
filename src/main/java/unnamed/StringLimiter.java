package unnamed;

public final class StringLimiter {
    /** Trims the string to its first limit characters; null stays null. */
    public static String truncate(int limit, String value) {
        if (value != null) {
            value = value.trim();
            if (value.length() > limit) {
                value = value.substring(0, limit);
            }
        }
        return value;
    }
}
