package unnamed;

import android.widget.PopupWindow;

/**
 * When the number keypad's window closes, by a key or from outside, the popup lets go of its
 * window and anchor.
 */
public final class DismissListener implements PopupWindow.OnDismissListener {
    public final NumberInputPopup popup;

    public DismissListener(NumberInputPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        popup.anchorView = null;
        popup.popupWindow = null;
    }
}
