package unnamed;

public abstract class AbstractFlagsBase extends BaseStub implements BinderInterface {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Subclasses get a BaseStub constructed with a null argument.
     */
    protected AbstractFlagsBase() {
        super(null);
    }
}
