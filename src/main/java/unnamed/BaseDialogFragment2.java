package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's plain dialogs.
 */
public class BaseDialogFragment2 extends DialogFragment {

    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
