/*
 * NestedScrollView that intercepts a touch only when its first child is taller than itself, the
 * superclass interception agrees, and a GestureDetector built with ScrollGestureListener(1)
 * accepts the event.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

import unnamed.ScrollGestureListener;

public class ManagedNestedScrollView extends NestedScrollView {

  public final GestureDetector gestureDetector;

  public ManagedNestedScrollView(Context context) {
    super(context);
    this.gestureDetector = new GestureDetector(context, new ScrollGestureListener(1));
  }

  public ManagedNestedScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.gestureDetector = new GestureDetector(context, new ScrollGestureListener(1));
  }

  public ManagedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.gestureDetector = new GestureDetector(context, new ScrollGestureListener(1));
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    // Short-circuiting skips the superclass and the detector when the content fits, so the
    // detector sees only events that passed both earlier checks.
    return this.getHeight() < this.getChildAt(0).getHeight() && super.onInterceptTouchEvent(event) && this.gestureDetector.onTouchEvent(event);
  }
}
