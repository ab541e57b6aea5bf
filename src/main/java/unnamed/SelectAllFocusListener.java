package unnamed;

import android.view.View;
import android.widget.EditText;

/** A text field that gets the focus has its whole text selected, ready to be typed over. */
public final class SelectAllFocusListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view instanceof EditText) {
            ((EditText) view).selectAll();
        }
    }
}
