/*
 * Subclass of the configurable base that passes its message straight to the base constructor.
 */
package unnamed;

public final class WrappedContext extends ConfigurableBase {

    public WrappedContext(GeneratedMessage2 m) {
        super(m);
    }


}
