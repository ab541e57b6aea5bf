/*
 * Touch listener whose behaviour is chosen by a type number. Types 1 and 2 react only to a
 * touch-down and run a fixed action, type 0 consumes every event, and other types ignore events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;

    public TouchHandler(int i) {
        type = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (type) {
            case 1:
                // Masked action 0 is ACTION_DOWN, so any other action returns false at once.
                if (motionEvent.getActionMasked() != 0) {
                    return false;
                }
                Checks.handleTouchDown();
                break;
            case 2:

                if (motionEvent.getActionMasked() != 0) {
                    return false;
                }
                ApkSigningUtils.animatePopupOut(null);
                break;
            case 0:
                // Only this type returns true, so only here is the event consumed.
                return true;
            default:
                return false;
        }
        // The down actions run, but the event is still reported as not consumed.
        return false;
    }
}
