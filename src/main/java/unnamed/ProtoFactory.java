/*
 * Singleton factory that reports KeyProto.class as both key and primitive class and builds
 * primitives by delegating to ResultUnwrapper.unwrap. descriptor pairs the parameter and proto
 * classes with the default converters.
 */
package unnamed;

public final class ProtoFactory implements PrimitiveFactory2 {

    public static final ProtoFactory INSTANCE = new ProtoFactory();
    public static final KeyTypeEntry descriptor = new KeyTypeEntry(
            KeyParameters.class,
            KeyProto.class,
            KeyConverters.DEFAULT);

    @Override
    public final Class getKeyClass() {
        return KeyProto.class;
    }

    @Override
    public final Class getPrimitiveClass() {
        return KeyProto.class;
    }

    @Override
    public final Object getPrimitive(OnFragmentDestroyedListener listener,
            EventBuilder builder) {
        return ResultUnwrapper.unwrap(listener, builder);
    }
}
