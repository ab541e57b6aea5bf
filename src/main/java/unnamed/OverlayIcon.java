package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An icon drawn over a view's top end corner at its own size, such as the PRO tag of the premium
 * buttons and cards.
 */
public final class OverlayIcon {
    public final Drawable drawable;

    public OverlayIcon(Drawable drawable) {
        this.drawable = drawable;
    }

    /** scrollX and scrollY are the view's scroll, by which its canvas is translated. */
    public final void draw(Canvas canvas, View view, int scrollX, int scrollY) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int left = scrollX + (rtl ? 0 : view.getWidth() - width);
        drawable.setBounds(left, scrollY, left + width, scrollY + height);
        drawable.draw(canvas);
    }
}
