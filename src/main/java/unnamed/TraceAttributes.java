/*
 * Builds two shared attribute maps once, at class load: EMPTY, which has no parent, and SAMPLED,
 * which has EMPTY as its parent and maps the sampled key to true.
 */
package unnamed;

/**
 * Trace {@link AttributeMap} instances: an empty one, and one with the sampled flag set.
 */
public final class TraceAttributes extends AttributeMap
{
    public static final AttributeMap EMPTY   = new TraceAttributes(null, new LongValueMap(0)).build();
    public static final AttributeMap SAMPLED;

    static {
        AttributeMap attributes = new TraceAttributes(EMPTY, new LongValueMap(0));
        boolean mutable = !attributes.frozen;
        Boolean value = Boolean.TRUE;
        // Both checks run before the put, guarding against writing into a frozen map or over a
        // sampled key that is already present.
        Checks.checkState("Can't mutate after handing to trace", mutable);
        Checks.checkState("Key already present", !attributes.containsSampledKey());
        attributes.values.put(AttributeMap.SAMPLED_KEY, value);
        SAMPLED = attributes.build();
    }

    public TraceAttributes(AttributeMap par, LongValueMap map) {
        super(par, map);
    }
}
