package unnamed;

/**
 * How one side of a shape is drawn between its corners. This one draws a straight line; other
 * treatments override addPoint (and isOffsetting when they move the side off its line).
 */
public class CornerTreatment {
    public final int kind;

    public CornerTreatment(int kind) {
        this.kind = kind;
    }

    public boolean isOffsetting() {
        return false;
    }

    /**
     * Adds the side to path, in side coordinates: it runs from (0, 0) to (length, 0). center is
     * where along the side the treatment is centred, fraction how far it is applied.
     */
    public void addPoint(float length, float center, float fraction, PathBuilder path) {
        path.lineTo(length, 0.0F);
    }
}
