/*
 * Holds the ShareHost target for both its page-state and source-load listener roles.
 */
package unnamed;

public final class ExportPreviewListener extends Object
        implements PageStateListener, SourceLoadListener
{
    public final ShareHost target;

    public ExportPreviewListener(final ShareHost target)
    {
        super();
        this.target = target;
    }
}
