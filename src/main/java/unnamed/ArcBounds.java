package unnamed;

/**
 * An arc of a path: the oval it lies on (left, top, right, bottom) and where it starts and how
 * far it sweeps, in degrees.
 */
public final class ArcBounds {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public float startAngle;
    public float sweepAngle;

    public ArcBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
