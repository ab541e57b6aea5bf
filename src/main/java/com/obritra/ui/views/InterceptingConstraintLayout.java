/*
 * ConstraintLayout whose touch interception is a plain flag set by callers. While shouldIntercept
 * is true, every touch event is taken from the children and sent to this layout's onTouchEvent;
 * while it is false, the children get them all.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

public class InterceptingConstraintLayout extends ConstraintLayout
{

  public boolean shouldIntercept;

  public InterceptingConstraintLayout(Context context) {
    super(context);
  }

  public InterceptingConstraintLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InterceptingConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public InterceptingConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setShouldIntercept(boolean shouldIntercept) {
    this.shouldIntercept = shouldIntercept;
  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    // ConstraintLayout's own interception logic is never consulted.
    return this.shouldIntercept;
  }
}
