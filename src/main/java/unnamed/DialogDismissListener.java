package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BaseDialogFragment2 fragment;

    public DialogDismissListener(BaseDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BaseDialogFragment2 f = this.fragment;
        Dialog dialog = f.dialog;
        if (dialog != null) {
            f.onDismiss(dialog);
        }
    }
}
