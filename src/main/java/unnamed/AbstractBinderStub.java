/*
 * Abstract RemoteService stub that builds BaseStub with null; DEFAULT_FLAGS is 0.
 */
package unnamed;

public abstract class AbstractBinderStub extends BaseStub implements RemoteService {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractBinderStub() {
        super(null);
    }
}
