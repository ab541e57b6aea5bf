/*
 * Supplies FeatureFlags through ServiceProvider from one shared INSTANCE, whose LazyValue2 wraps a
 * FeatureFlags built at construction.
 */
package unnamed;

public final class SharedInstanceSupplier implements ServiceProvider {
    public final LazyValue2 supplier = new LazyValue2(new FeatureFlags());

    public static final SharedInstanceSupplier INSTANCE = new SharedInstanceSupplier();

    @Override
    public final Object get() {
        return (FeatureFlags) this.supplier.value;
    }
}
