/*
 * Closes the dialog in one call, allowing state loss only when asked. Plain dismiss can throw once
 * the host's state is saved.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's plain dialogs.
 */
public class AppDialogFragment extends DialogFragment {

    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
