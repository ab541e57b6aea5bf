/*
 * Closes the bottom sheet in one call: dismissAllowingStateLoss when allowed, otherwise dismiss,
 * which can throw once the host's state is saved.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom-sheet dialogs.
 */
public class BaseDialogFragment extends BottomSheetDialogFragment {

    public final void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
