package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the small option sheets opened over a panel.
 */
public class BaseFragment2 extends DialogFragment {

    public final void close() {
        dismiss();
    }
}
