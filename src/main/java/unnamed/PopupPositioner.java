package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Places the one number input popup next to the value it edits: the popup and its measured size,
 * and the room each side of the anchor offers.
 */
public final class PopupPositioner {
    public static final PopupPositioner instance = new PopupPositioner();

    public NumberInputPopup popup;
    public float popupWidth;
    public float popupHeight;

    /**
     * The room left between the anchor and the usable area's edge on a side (0 right, 1 below,
     * 2 left, 3 above), after the arrow and its gap.
     */
    public static float scoreSide(int side, RectF anchor, Rect usable, int arrowSize, int arrowGap) {
        float gap = arrowSize + arrowGap;
        switch (side) {
            case 0:
                return usable.right - anchor.right - gap;
            case 2:
                return anchor.left - usable.left - gap;
            case 3:
                return anchor.top - usable.top - gap;
            default:
                return usable.bottom - anchor.bottom - gap;
        }
    }

    /**
     * The start of a popup of the given size centred on center and slid to stay within min..max,
     * or NaN when it is larger than that span.
     */
    public final float findAlong(float center, float size, float min, float max) {
        if (size > max - min) {
            return Float.NaN;
        }
        return Math.max(min, Math.min(center - size / 2.0F, max - size));
    }
}
