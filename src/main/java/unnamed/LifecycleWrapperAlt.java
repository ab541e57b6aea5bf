/*
 * Subclass of ConfigurableBase that passes its GeneratedMessage2 straight to the parent
 * constructor.
 */
package unnamed;

public final class LifecycleWrapperAlt extends ConfigurableBase {
    public LifecycleWrapperAlt(final GeneratedMessage2 generatedMessage2) {
        super(generatedMessage2);
    }
}
