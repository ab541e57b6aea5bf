/*
 * Only ACTION_DOWN is handled; every other action returns false and passes on. kind picks the
 * overlay. The touch is consumed only when something is closed, or whenever there is no target. A
 * press inside the content returns false, so the content still receives it.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.obritra.editor.ui.components.WidgetContainerView;

/**
 * Touches on a full-screen overlay outside its content close it: kind 1 the number keypad, kind 3
 * a widget's menu, kind 2 the floating palette (no target) or the widget chooser's card.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TouchListener(int kind) {
        this(kind, null);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        switch (kind) {
            case 1: {
                NumberInputPopup popup = (NumberInputPopup) target;
                // The popup's content view decides what counts as inside.
                if (isOutside(popup.content, event)) {
                    popup.dismiss();
                    return true;
                }
                return false;
            }
            case 3: {
                WidgetContainerView widget = (WidgetContainerView) target;
                // The touch is consumed only if a popup window is open to dismiss.
                if (isOutside(widget.popupAnchorView, event) && widget.popupWindow != null) {
                    widget.popupWindow.dismiss();
                    return true;
                }
                return false;
            }
            default: {
                // With no target, every press is consumed and the palette is animated out,
                // wherever it lands.
                if (target == null) {
                    ApkSigningUtils.animatePopupOut(null);
                    return true;
                }
                WidgetChooserFragment chooser = (WidgetChooserFragment) target;
                // A hidden card lets the touch through.
                if (chooser.isCardShown) {
                    chooser.animateCardOut(true);
                    return true;
                }
                return false;
            }
        }
    }

    /** Whether the touch, in the overlay's coordinates, misses the content view as drawn. */
    private static boolean isOutside(View content, MotionEvent event) {
        // A missing content view counts as outside, so any press closes the overlay.
        if (content == null) {
            return true;
        }
        Rect bounds = new Rect();
        // getHitRect gives the child's bounds in its parent's coordinates. A child at 100,200
        // sized 50x50 contains a press at 120,230 but not one at 90,230.
        content.getHitRect(bounds);
        return !bounds.contains((int) event.getX(), (int) event.getY());
    }
}
