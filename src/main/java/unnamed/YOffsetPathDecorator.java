/*
 * Corner treatment that forwards each point to a wrapped EdgeOutline with y reduced by yOffset,
 * and reports itself as offsetting.
 */
package unnamed;

public final class YOffsetPathDecorator extends CornerTreatment {
    public final EdgeOutline delegate;
    public final float yOffset;

    public YOffsetPathDecorator(EdgeOutline delegate, float offset) {
        super(0);
        this.delegate = delegate;
        this.yOffset = offset;
    }

    @Override
    public boolean isOffsetting() {
        return true;
    }

    @Override
    public void addPoint(float length, float y, float fraction, PathBuilder pathBuilder) {
        // For example, y 10 with yOffset 4 reaches the delegate as 6, while length and fraction
        // pass through unchanged.
        this.delegate.appendPath(length, y - this.yOffset, fraction, pathBuilder);
    }
}
