/*
 * Passes a GeneratedMessage2 resource to ConfigurableBase and adds no behavior.
 */
package unnamed;

public final class ResourceWrapper extends ConfigurableBase {
    public ResourceWrapper(GeneratedMessage2 resource) {
        super(resource);
    }
}
