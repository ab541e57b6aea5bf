/*
 * Declares callbacks for dismissal, reset and attachment of a controls view.
 */
package unnamed;

import android.view.View;

public interface ToolbarCallback {

    void onDismiss();

    void onReset();

    void onAttach(View controlsView);
}
