package unnamed;

/** A colour value read from a source; valid only while the source holds one. */
public abstract class ColorValueState {
    public Object source;

    public abstract boolean isValid();

    public abstract int getValue();
}
