/*
 * Abstract node base that passes zero flags to the superclass.
 */
package unnamed;

public abstract class AbstractBaseNode extends BaseNode implements Marker3 {
    public static final int DEFAULT_FLAGS = 0;

    protected AbstractBaseNode() {
        super(DEFAULT_FLAGS);
    }
}
