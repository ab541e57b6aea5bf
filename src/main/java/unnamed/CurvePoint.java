package unnamed;

/**
 * A point read from the editor settings: its id, offset, size and quantizer, and its flags.
 */
public final class CurvePoint {
    public final int id;
    public final double offset;
    public final double size;
    public final double quantizer;
    public final boolean property;
    public final boolean secondFlag;
    public final boolean disabled;

    public CurvePoint(int id, double offset, double size, double quantizer, boolean property, boolean secondFlag, boolean disabled) {
        this.id = id;
        this.offset = offset;
        this.size = size;
        this.quantizer = quantizer;
        this.property = property;
        this.secondFlag = secondFlag;
        this.disabled = disabled;
    }
}
