package unnamed;

import android.view.View;
import android.widget.EditText;

/**
 * The width (kind 0) or height (kind 1) field of the size dialog: its text is selected when it
 * gets the focus, and the invalid-size note is checked again when it loses it.
 */
public final class SizeFocusChangeListener implements View.OnFocusChangeListener {
    public final SizeInputDialogFragment fragment;
    public final int kind;

    public SizeFocusChangeListener(SizeInputDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            ((EditText) view).selectAll();
        } else {
            SizeInputDialogFragment.hideInvalidSizeLabel(this.fragment);
        }
    }
}
