/*
 * Tracks frame time and frame period from Choreographer vsync callbacks and display changes. start
 * registers for display events and posts the first vsync callback. Each onVsync stores the frame
 * time, derives the period from the first two frame timelines, and posts a DelayedVsyncRunnable
 * 500 ms later. stop unregisters, clears pending handler work, removes the vsync callback and
 * resets both values.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;

public final class FrameRateVsync extends DisplayVsyncTracker implements Choreographer.VsyncCallback {
    public final Handler handler;

    public FrameRateVsync(Choreographer choreographer, DisplayManager displayManager) {
        super(choreographer, displayManager);
        this.handler = Constants3.createHandler();
    }

    @Override
    public final void start() {
        super.displayManager.registerDisplayListener(this, Constants3.createHandler());
        super.choreographer.postVsyncCallback(this);
    }

    @Override
    public final void stop() {
        super.displayManager.unregisterDisplayListener(this);
        this.handler.removeCallbacksAndMessages(null);
        super.choreographer.removeVsyncCallback(this);
        // 0x8000000000000001L is Long.MIN_VALUE + 1, the same "unknown" marker that onVsync uses.
        super.frameTimeNanos = 0x8000000000000001L;
        super.framePeriodNanos = 0x8000000000000001L;
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        // Only display 0, the default display, triggers a new vsync request.
        if(displayId == 0) {
            super.choreographer.postVsyncCallback(this);
        }
    }

    public final void onVsync(Choreographer.FrameData frameData) {
        super.frameTimeNanos = frameData.getFrameTimeNanos();
        Choreographer.FrameTimeline[] frameTimelines = frameData.getFrameTimelines();
        long period = 0x8000000000000001L;
        // With fewer than two timelines, no spacing between frames can be measured.
        if(frameTimelines.length < 2) {
            super.framePeriodNanos = 0x8000000000000001L;
        }
        else {
            // Timelines at 1,000,000 and 17,666,667 ns give 16,666,667 ns, about 60 Hz. A zero
            // difference keeps the unknown marker.
            long difference = frameTimelines[1].getExpectedPresentationTimeNanos() - frameTimelines[0].getExpectedPresentationTimeNanos();
            if(difference != 0L) {
                period = difference;
            }

            super.framePeriodNanos = period;
        }

        this.handler.postDelayed(new DelayedVsyncRunnable(this), 500L);
    }
}
