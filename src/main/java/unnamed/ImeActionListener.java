package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The done action of the number keypad's input evaluates and commits it, as the done key does.
 */
public final class ImeActionListener implements TextView.OnEditorActionListener {
    public final NumberInputPopup popup;

    public ImeActionListener(NumberInputPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            popup.commit();
            return true;
        }
        return false;
    }
}
