package unnamed;

/** Holds the colour space a spec supplied. */
public class WrappedColorSpace {
    public final ColorSpace1 colorSpace;

    public WrappedColorSpace(ColorSpace1 colorSpace) {
        this.colorSpace = colorSpace;
    }
}
