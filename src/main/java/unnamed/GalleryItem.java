package unnamed;

/** A gallery entry: its type, and for type 1 the keyed source it shows. */
public final class GalleryItem {
    public final int type;
    public final KeyedSource target;

    public GalleryItem(int type, KeyedSource target) {
        this.type = type;
        this.target = target;
    }
}
