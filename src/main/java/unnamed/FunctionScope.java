package unnamed;

/**
 * The event store (primary) and the scheduler (secondary) that pending uploads are handed from
 * and to when the transport starts.
 */
public final class FunctionScope {
    public Object primary;
    public Object secondary;
}
