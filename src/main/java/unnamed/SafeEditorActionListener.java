package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The done key of a field of the export configuration dialog: kind 0 (size) applies the typed
 * size; kinds 1 (prefix) and 2 (suffix) only leave the field. The views are refreshed after.
 */
public final class SafeEditorActionListener implements TextView.OnEditorActionListener {
    public final ExportConfigDialog dialog;
    public final int kind;

    public SafeEditorActionListener(ExportConfigDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        if (kind == 0) {
            ExportConfigDialog.applyEditedSize(dialog);
        }
        view.clearFocus();
        dialog.refreshViews();
        return false;
    }
}
