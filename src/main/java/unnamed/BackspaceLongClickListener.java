package unnamed;

import android.view.View;

/**
 * A long press on the number keypad's backspace key (kind 1) clears the whole input.
 */
public final class BackspaceLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final NumberInputPopup popup;

    public BackspaceLongClickListener(int kind, NumberInputPopup popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final boolean onLongClick(View view) {
        popup.clearInput();
        return true;
    }
}
