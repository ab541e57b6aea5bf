/*
 * Paints nothing, not even a background, yet covers its bounds for touch handling, so sibling
 * views drawn beneath it get none of those touches.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Invisible view that consumes every touch event that reaches it */
public class TouchBlockingView extends View {

    public TouchBlockingView(Context context) {
        super(context);
    }

    public TouchBlockingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchBlockingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchBlockingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Overriding draw rather than onDraw skips the background and foreground as well.
     */
    @Override
    public final void draw(Canvas canvas) {}

    /**
     * onTouchEvent runs even when the view is disabled, so returning true here blocks touches in
     * that state too.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
