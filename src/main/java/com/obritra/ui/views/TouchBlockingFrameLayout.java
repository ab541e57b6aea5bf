/*
 * Acts as a plain FrameLayout whose own touch handling claims everything; children still get
 * touches first because interception is unchanged, and only what they leave unhandled stops here.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Consumes every touch event that reaches it, so touches don't pass through to views below */
public class TouchBlockingFrameLayout extends FrameLayout {
    public TouchBlockingFrameLayout(Context context) {
        super(context);
    }

    public TouchBlockingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchBlockingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchBlockingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning true for ACTION_DOWN makes this layout the target for the rest of that gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
