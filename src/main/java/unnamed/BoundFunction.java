/*
 * Pairs a holder with a function object; applying it ignores the stored function and calls the
 * holder's own function field on the item.
 */
package unnamed;

public final class BoundFunction implements ExceptionFunction
{
    public final CacheHolder owner;
    public final Object function;

    public BoundFunction(CacheHolder owner, Object function)
    {
        this.owner = owner;
        this.function = function;
    }

    @Override
    public final Object apply(final Object item)
    {
        return ((ExceptionFunction) owner.function)
                .apply(item);
    }
}
