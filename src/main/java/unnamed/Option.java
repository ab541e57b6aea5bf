package unnamed;

/**
 * A named option for a load, with the value used when none is set. Options are equal when their
 * keys are; an option made with of() adds nothing to cache keys.
 */
public final class Option {
    private static final OptionCoder EMPTY_CODER = (keyBytes, value, messageDigest) -> { };

    public final Object defaultValue;
    public final OptionCoder coder;
    public final String key;
    public volatile byte[] keyBytes;

    public Option(String key, Object defaultValue, OptionCoder coder) {
        key.getClass();
        this.key = key;
        this.defaultValue = defaultValue;
        coder.getClass();
        this.coder = coder;
    }

    public static Option of(Object defaultValue, String key) {
        return new Option(key, defaultValue, EMPTY_CODER);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            return this.key.equals(((Option) o).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
