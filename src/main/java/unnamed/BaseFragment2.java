package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the small option sheets opened over a panel.
 */
public class BaseFragment2 extends DialogFragment {

    public BaseFragment2() {
    }

    public BaseFragment2(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void close() {
        dismiss();
    }
}
