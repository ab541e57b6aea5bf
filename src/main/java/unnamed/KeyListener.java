/*
 * Handles only the back key, and only on its release: the popup animates out and the event is
 * consumed. Every other key event is passed on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** Back on the enlarged palette shrinks it away. */
public final class KeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ApkSigningUtils.animatePopupOut(null);
            return true;
        }
        return false;
    }
}
