package unnamed;

public abstract class AbstractFlagsBase extends BinderStub3 implements BinderInterface {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Subclasses get a BinderStub3 constructed with a null argument.
     */
    protected AbstractFlagsBase() {
        super(null);
    }
}
