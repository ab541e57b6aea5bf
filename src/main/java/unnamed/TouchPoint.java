package unnamed;

import android.view.MotionEvent;

/**
 * Touch point data
 */
public final class TouchPoint
{
    /**
     * X coordinate of this touch point
     */
    public final float posX;

    /**
     * Y coordinate of this touch point
     */
    public final float posY;

    /**
     * Initializes a new instance of the TouchPoint class.
     *
     * @param event motion event from which to obtain the touch points
     */
    public TouchPoint(MotionEvent event)
    {
        // MotionEvent.getX and getY give the first pointer, relative to the receiving view.
        this.posX = event.getX();
        this.posY = event.getY();
    }
}
