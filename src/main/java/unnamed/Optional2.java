/*
 * Immutable holder of one value with a shared EMPTY instance; of hands null to Assertions.fail,
 * ofNullable maps null to EMPTY, and d returns the held value.
 */
package unnamed;

public final class Optional2 implements h27, CodecProvider {
    public static final Optional2 EMPTY = new Optional2(null);
    public final Object value;

    public Optional2(Object obj) {
        this.value = obj;
    }

    public static Optional2 of(Object obj) {
        if (obj != null) {
            return new Optional2(obj);
        }
        Assertions.fail("instance cannot be null");
        return null;
    }

    public static Optional2 ofNullable(Object obj) {
        return obj == null ? EMPTY : new Optional2(obj);
    }

    @Override
    public final Object d() {
        return this.value;
    }
}
