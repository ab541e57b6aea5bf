/*
 * Returns the ItemHolder's value as it stands at each get call, rather than a copy taken at
 * construction.
 */
package unnamed;

public final class FieldSupplier implements DisplayOptionsContract {
    public final ItemHolder source;

    public FieldSupplier(ItemHolder itemHolder) {
        this.source = itemHolder;
    }

    @Override
    public final Object get() {
        return this.source.value;
    }
}
