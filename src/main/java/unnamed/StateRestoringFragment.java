package unnamed;

import android.os.Bundle;

/** A fragment that restores its saved state once its controller is ready. */
public class StateRestoringFragment {
    public SavedStateController stateController;
    public Bundle pendingState;
}
