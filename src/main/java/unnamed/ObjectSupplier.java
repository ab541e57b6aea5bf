/*
 * Supplier whose kind picks the product: kind 0 builds a new DefaultSuppliedValue on every get,
 * any other kind asks SuppliedValueFactory.create(null). DEFAULT is the shared kind-0 supplier.
 */
package unnamed;

import java.util.function.Supplier;

public final class ObjectSupplier implements Supplier
{
    public static final ObjectSupplier DEFAULT;
    public final int kind;

    public ObjectSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Object o = null;
        if (this.kind == 0) {
            o = new DefaultSuppliedValue();
        }
        else {
            o = SuppliedValueFactory.create(null);
        }
        return o;
    }

    static {
        DEFAULT = new ObjectSupplier(0);
    }
}
