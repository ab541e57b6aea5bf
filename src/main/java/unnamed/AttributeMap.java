package unnamed;

/**
 * The attributes attached to a trace span (see TraceAttributes); the session store and its load
 * callback pass them through.
 */
public class AttributeMap {
}
