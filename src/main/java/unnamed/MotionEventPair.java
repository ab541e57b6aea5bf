/*
 * Holds an executor together with a reusable pair of down and up motion events, both created at
 * time zero at (0, 0).
 */
package unnamed;

import android.view.MotionEvent;

import java.util.concurrent.ScheduledExecutorService;

public final class MotionEventPair {
    public final ScheduledExecutorService executor;
    public MotionEvent downEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0.0f, 0.0f, 0);
    public MotionEvent upEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);

    public MotionEventPair(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
