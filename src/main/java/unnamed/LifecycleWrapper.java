/*
 * Subclass of ConfigurableBase that hands its GeneratedMessage2 to the parent constructor.
 */
package unnamed;

public final class LifecycleWrapper extends ConfigurableBase {
    public LifecycleWrapper(final GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
