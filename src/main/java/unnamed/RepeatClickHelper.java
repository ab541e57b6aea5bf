/*
 * Runs the action on press, then after INITIAL_DELAY milliseconds repeats it every REPEAT_DELAY
 * milliseconds while the view stays enabled and pressed. Release or cancel clears the pressed
 * state and removes the pending repeat.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A button whose action runs once when pressed and then repeats while it is held.
 */
public final class RepeatClickHelper {
    public static final long INITIAL_DELAY = 400L;
    public static final long REPEAT_DELAY = 100L;

    public static void setRepeatingClick(View view, Runnable action) {
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                if (view.isEnabled() && view.isPressed()) {
                    action.run();
                    // The runnable reposts itself, so the chain ends at the first run that finds
                    // the view released or disabled.
                    view.postDelayed(this, REPEAT_DELAY);
                }
            }
        };
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (v.isEnabled()) {
                        v.setPressed(true);
                        action.run();
                        v.postDelayed(repeat, INITIAL_DELAY);
                    }
                    // Every event returns true, including a down on a disabled view, so the touch
                    // is consumed and the view's own click and long-click listeners never fire.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    v.removeCallbacks(repeat);
                    return true;
                default:
                    return true;
            }
        });
    }
}
