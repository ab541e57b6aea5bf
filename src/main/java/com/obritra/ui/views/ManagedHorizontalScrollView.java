/*
 * HorizontalScrollView that takes touch events from its children only when three conditions hold.
 * Its content must be wider than itself, the standard HorizontalScrollView interception must
 * agree, and a GestureDetector using ScrollGestureListener(0) must return true for the event.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import unnamed.ScrollGestureListener;

public class ManagedHorizontalScrollView extends HorizontalScrollView {

    public GestureDetector gestureDetector;

    public ManagedHorizontalScrollView(Context context) {
        super(context);
        this.initGestureDetector(context);
    }

    public ManagedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initGestureDetector(context);
    }

    public ManagedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initGestureDetector(context);
    }

    public ManagedHorizontalScrollView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initGestureDetector(context);
    }

    /**
     * Called from every constructor, so each creation path gets a detector.
     */
    public final void initGestureDetector(Context context) {
        this.gestureDetector = new GestureDetector(context, new ScrollGestureListener(0));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // The && chain stops early, so when the content fits there is no interception, and the
        // detector sees only events that passed both earlier checks. getChildAt(0) expects a child
        // to be present.
        return this.getWidth() < this.getChildAt(0).getWidth()
                && super.onInterceptTouchEvent(event)
                && this.gestureDetector.onTouchEvent(event);
    }
}
