package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the toolbar's container from reaching the editor surface below it.
 */
public final class ToolbarTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
