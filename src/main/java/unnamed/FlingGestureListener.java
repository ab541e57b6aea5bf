/*
 * Turns fling gestures into swipe callbacks. onFling picks a direction code from the stronger
 * velocity axis and computes a duration in milliseconds. It calls handler.onSwipe only when that
 * code equals the direction in the handler's settings. The other gesture callbacks do nothing and
 * return false.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener implements GestureDetector.OnGestureListener {
    public final SwipeHandler handler;
    public final SwipeSource source;

    public FlingGestureListener(SwipeHandler handler, SwipeSource source) {
        this.source = source;
        this.handler = handler;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // All fling handling runs under this listener's lock, and a null handler makes it a no-op.
        synchronized (this) {
            SwipeHandler handler = this.handler;
            if (handler != null) {
                float abs = Math.abs(f);
                float abs2 = Math.abs(f2);
                int i = -1;
                int i2 = 0;
                // The larger velocity axis wins, and ties go to vertical. A zero velocity on the
                // chosen axis leaves i at -1 and i2 at 0.
                if (abs <= abs2) {
                    if (f2 > 0.0f) {
                        i = 8;
                        // i2 is distance over velocity in milliseconds: a 300 px drag at 1500 px/s
                        // gives (300 / 1500) * 1000 = 200.
                        i2 = (int) (((motionEvent2.getY() - motionEvent.getY()) / f2) * 1000.0f);
                    } else if (f2 < 0.0f) {
                        i2 = (int) (((motionEvent2.getY() - motionEvent.getY()) / f2) * 1000.0f);
                        i = 4;
                    }
                } else if (f > 0.0f) {
                    // Horizontal codes are 1 for positive and 2 for negative x velocity; vertical
                    // ones are 8 and 4.
                    int x = (int) (((motionEvent2.getX() - motionEvent.getX()) / f) * 1000.0f);
                    i = 1;
                    i2 = x;
                } else if (f < 0.0f) {
                    i2 = (int) (((motionEvent2.getX() - motionEvent.getX()) / f) * 1000.0f);
                    i = 2;
                }
                int direction;
                synchronized (handler) {
                    // The configured direction is read under the handler's own lock.
                    direction = handler.settings.getSwipeDirection();
                }
                // Only a fling matching that direction reaches onSwipe, and false is returned
                // either way, so the event is never consumed here.
                if (i == direction) {
                    handler.onSwipe(this.source.handle, i2);
                }
                return false;
            }
            return false;
        }
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        synchronized (this) {
        }
        return false;
    }
}
