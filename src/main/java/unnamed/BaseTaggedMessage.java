/*
 * Abstract BaseNode subclass, built by passing 0 upward, that also implements TaggedSource.
 */
package unnamed;

public abstract class BaseTaggedMessage extends BaseNode implements TaggedSource {
    public static final int UNSET_TAG;

    static {
        UNSET_TAG = 0;
    }

    protected BaseTaggedMessage() {
        super(0);
    }
}
