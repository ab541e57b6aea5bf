package unnamed;

/** The component handed out for a source. */
public final class ComponentWrapper {
    public final ComponentSource source;

    public ComponentWrapper(ComponentSource source) {
        this.source = source;
    }
}
