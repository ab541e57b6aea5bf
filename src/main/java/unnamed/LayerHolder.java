package unnamed;

/** A layer row and the entry it shows. */
public class LayerHolder {
    public ContourId entry;
}
