package unnamed;

import android.content.DialogInterface;

/**
 * The buttons of a value input dialog: 0 (ok) parses the typed text and hands the value to the
 * dialog's consumer, 1 (cancel) only closes.
 */
public final class ClickListenerPaste implements DialogInterface.OnClickListener {
    public final ValueInputDialogFragment dialog;
    public final int kind;

    public ClickListenerPaste(ValueInputDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (kind == 0 && dialog.consumer != null && dialog.inputField != null) {
            dialog.consumer.accept(dialog.parseValue(String.valueOf(dialog.inputField.getText())));
        }
        dialogInterface.dismiss();
    }
}
