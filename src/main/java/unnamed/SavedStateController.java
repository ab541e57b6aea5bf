/*
 * Holds a Restorer that is handed a Bundle of saved state.
 */
package unnamed;

import android.os.Bundle;

public class SavedStateController {
    public Restorer restorer;

    public interface Restorer {
        void restore(Bundle state);
    }
}
