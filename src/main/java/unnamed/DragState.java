package unnamed;

/**
 * How a value control shows and steps its value: a fixed number of decimals when precision is
 * enabled, and, while dragging, the drag distance not yet applied (accumulated, in pixels) with
 * the decimals and the matching scale (10 to the decimals) worked out when the drag starts.
 */
public final class DragState {
    public boolean precisionEnabled;
    public int precision;
    public boolean ready;
    public int decimals;
    public int scale = 1;
    public double accumulated;
}
