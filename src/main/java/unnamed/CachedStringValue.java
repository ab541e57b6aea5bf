/*
 * String-typed flag value whose parse and coerce pass the string through unchanged. The current
 * value sits in a volatile field, so a value set on one thread is seen by readers on other
 * threads.
 */
package unnamed;

public final class CachedStringValue extends FlagValue {
    public volatile String cachedValue;
    public final String defaultValue;

    public CachedStringValue(final String name, final FeatureCache cache, final String defaultValue) {
        super(name, cache);

        this.defaultValue = defaultValue;
    }

    @Override
    public final Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public final Object parse(final String value) {
        return value;
    }

    @Override
    public final Object coerce(final Object value) {
        return (String) value;
    }

    @Override
    public final Object getValue() {
        // Returns null until setValue is first called; the default is only reachable through
        // getDefaultValue.
        return cachedValue;
    }
        
    @Override
    public final void setValue(final Object newValue) {
        cachedValue = (String) newValue;
    }
}
