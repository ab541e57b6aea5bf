package unnamed;

/**
 * Untyped three-argument function; callers cast arguments and result themselves.
 */
public interface TriFunction extends SerializableMarker {
    Object apply(Object one, Object two, Object three);
}
