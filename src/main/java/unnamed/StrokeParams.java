/*
 * Plain holder of four public fields, with no methods or logic.
 */
package unnamed;

public final class StrokeParams {
    public m65 pattern;
    public DualHandle joinStyle;
    public AbstractAdLoader capStyle;
    public long miterLimit;
}
