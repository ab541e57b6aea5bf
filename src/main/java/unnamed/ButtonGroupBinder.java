/*
 * Installs click listeners on the two step buttons and a touch listener on the value button that
 * tells a tap from a drag by the system touch slop. A step is applied only when the control allows
 * it. Drags are reported as raw pixel deltas between move events, bracketed by onDragStart and
 * onDragEnd.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Wires a value's three buttons to its control: the minus and plus buttons step by one, dragging
 * the value button sideways changes the value by the distance moved, and tapping it opens the
 * input dialog.
 */
public final class ButtonGroupBinder {

    public static void bind(View valueButton, View decrementButton, View incrementButton, ValueControl control) {
        decrementButton.setOnClickListener(v -> {
            if (control.canDecrease()) {
                control.applyStep(-1.0);
            }
        });
        incrementButton.setOnClickListener(v -> {
            if (control.canIncrease()) {
                control.applyStep(1.0);
            }
        });
        // The slop is the distance in pixels a touch must travel before it counts as a drag, read
        // once for the whole binding.
        int touchSlop = ViewConfiguration.get(valueButton.getContext()).getScaledTouchSlop();
        valueButton.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float lastX;
            boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates stay steady even if the button itself moves
                        // during the gesture.
                        downX = lastX = event.getRawX();
                        dragging = false;
                        v.setPressed(true);
                        return true;
                    case MotionEvent.ACTION_MOVE: {
                        float x = event.getRawX();
                        if (!dragging && Math.abs(x - downX) > touchSlop) {
                            dragging = true;
                            // lastX is reset to the crossing point so the slop distance isn't
                            // applied as a change, e.g. slop 8, down at 100 and a first move to
                            // 110 start a drag with a delta of 0.
                            lastX = x;
                            v.setPressed(false);
                            ViewParent parent = v.getParent();
                            if (parent != null) {
                                // Once the gesture is a drag, a scrolling parent must not take it
                                // over.
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                            control.onDragStart();
                        }
                        if (dragging) {
                            control.onDrag(x - lastX);
                            lastX = x;
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        if (dragging) {
                            control.onDragEnd();
                        } else if (v.isEnabled()) {
                            control.showInputDialog();
                        }
                        return true;
                    // A cancelled gesture ends any drag but never opens the dialog.
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        if (dragging) {
                            control.onDragEnd();
                        }
                        return true;
                    default:
                        // Other actions, such as extra pointers, are left unhandled.
                        return false;
                }
            }
        });
    }
}
