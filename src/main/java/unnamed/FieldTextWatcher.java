/*
 * Copies the text field's whole content into the export configuration after each edit, so the
 * stored prefix or suffix matches what is shown.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Stores the typed name prefix (kind 0, property 3) or suffix (kind 1, property 4) of the export configuration. */
public final class FieldTextWatcher implements TextWatcher {
    public final ExportConfigDialog dialog;
    public final int kind;

    public FieldTextWatcher(ExportConfigDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Any kind other than 0 writes property 4; an empty field stores an empty string.
        dialog.configuration.properties.putInt(kind == 0 ? 3 : 4, s.toString());
    }
}
