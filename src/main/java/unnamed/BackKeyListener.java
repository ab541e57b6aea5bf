/*
 * Handles the back key on release by navigating back and consuming the event, while every other
 * key and action passes through unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener
{
    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        if (n == 4 && keyEvent.getAction() == 1) {
            BackNavigator.navigateBack(null);
            return true;
        }
        return false;
    }
}
