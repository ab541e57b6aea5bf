/*
 * Passes its GeneratedMessage2 argument unchanged to the TrackedFuture constructor and adds
 * nothing else.
 */
package unnamed;

public final class BoundHolder extends TrackedFuture
{
    public BoundHolder(GeneratedMessage2 boundData)
    {
        super(boundData);
    }
}
