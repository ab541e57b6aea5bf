package unnamed;

public final class Delegate2 extends Object
        implements PageStateListener, SourceLoadListener
{
    public final ShareHost target;

    public Delegate2(final ShareHost target)
    {
        super();
        this.target = target;
    }
}
