/*
 * Forwards a dismiss event to the owning fragment's onDismiss, passing the fragment's own current
 * dialog rather than the interface that fired the event.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final AppDialogFragment fragment;

    public DialogDismissListener(AppDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AppDialogFragment f = this.fragment;
        Dialog dialog = f.dialog;
        // Nothing is called when the fragment holds no dialog at the moment of dismissal.
        if (dialog != null) {
            f.onDismiss(dialog);
        }
    }
}
