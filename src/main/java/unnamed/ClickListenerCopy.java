package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obritra.platform.AndroidUtils;

/**
 * The copy (0) and paste (1) buttons of a value input dialog: the typed text goes to the
 * clipboard, or the clipboard's text replaces it.
 */
public final class ClickListenerCopy implements View.OnClickListener {
    public final ValueInputDialogFragment dialog;
    public final int kind;

    public ClickListenerCopy(ValueInputDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        if (dialog.inputField == null) {
            return;
        }
        if (kind == 0) {
            AndroidUtils.copyToClipboard(context, null, dialog.inputField.getText());
            return;
        }
        CharSequence text = AndroidUtils.getClipboardText(context);
        if (!TextUtils.isEmpty(text)) {
            dialog.inputField.setText(text);
            dialog.inputField.setSelection(dialog.inputField.length());
        }
    }
}
