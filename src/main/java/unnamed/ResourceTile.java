package unnamed;

/** A tile that shows one keyed resource. */
public final class ResourceTile {
    public final KeyedSource source;

    public ResourceTile(KeyedSource source) {
        this.source = source;
    }
}
