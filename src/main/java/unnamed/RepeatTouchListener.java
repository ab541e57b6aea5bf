package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * kind 1: the number keypad's backspace key gives a key tap's feedback when pressed; the touch
 * goes on to its click (delete one) and long click (clear all).
 */
public final class RepeatTouchListener implements View.OnTouchListener {
    public final int kind;
    public final NumberInputPopup popup;

    public RepeatTouchListener(int kind, NumberInputPopup popup) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        return false;
    }
}
