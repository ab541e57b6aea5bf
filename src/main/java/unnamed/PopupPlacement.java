package unnamed;

/**
 * Where the number input popup goes: its position (x, y), the side of the anchor it sits on
 * (0 right, 1 below, 2 left, 3 above), where along its edge the arrow points (arrowPos), the pivot
 * it scales from, and whether it has an arrow at all.
 */
public final class PopupPlacement {
    public final float x;
    public final float y;
    public final int side;
    public final float arrowPos;
    public final float pivotX;
    public final float pivotY;
    public final boolean hasArrow;

    public PopupPlacement(float x, float y, int side, float arrowPos, float pivotX, float pivotY, boolean hasArrow) {
        this.x = x;
        this.y = y;
        this.side = side;
        this.arrowPos = arrowPos;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.hasArrow = hasArrow;
    }
}
