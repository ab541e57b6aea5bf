/*
 * Draws a row of vertical ticks spaced measureSize pixels apart and centred in the padded area,
 * scrolled by offset, which is counted in tick units. A horizontal drag turns finger movement into
 * tick units, moves offset by that amount and reports it to the callback. Touch down animates
 * progress towards 1 and release animates it back to 0. progress and the distance from
 * touchAnchorX together set each tick's height while drawing.
 */
package com.obritra.views;

import listeners.OffsetUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obritra.util.MathUtils;
import com.obritra.util.MeasureCallback;

import units.DimensionUtils;

public class MeasureSliderView extends View {
  /**
   * Pixel spacing between neighbouring ticks (8dp), so one unit of offset moves the ticks this
   * far.
   */
  public final float measureSize;

  public float offset;

  public final float strokeWidth;

  /**
   * Stays 0 until onSizeChanged runs.
   */
  public float contentHeight;
  public float halfHeight;
  public float touchAnchorX;

  public final Paint paint;

  public float progress;

  public MeasureCallback callback;

  public float lastTouchX;

  public ValueAnimator animator;

  public MeasureSliderView(Context context, AttributeSet attrs) {
    super(context, attrs, 0, 0);

    final Resources resources = context.getResources();
    measureSize = DimensionUtils.dpToPx(resources, 8f);
    strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.getDisplayMetrics());
    paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.BLUE);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  public float getMeasureSize() {
    return measureSize;
  }

  public void setCallback(MeasureCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // With offset 2.5 the right-going loop starts at tick 3 and the left-going loop at tick 2;
    // with offset exactly 3 they start at 3 and 2.
    final int leftGluePos = (int) Math.ceil(offset);
    final int rightGluePos = leftGluePos - 1;

    // The edges are widened by half a stroke so a tick whose line still overlaps the padding edge
    // is drawn.
    final float rightEdge = getWidth() - getPaddingRight() + strokeWidth / 2f;
    final float leftEdge = getPaddingLeft() - strokeWidth / 2f;

    // Walks right from the first whole position at or after offset, then left from the one just
    // before it, so no tick is drawn by both loops.
    for (int i = leftGluePos; positionToX(i) - strokeWidth / 2f <= rightEdge; i++) {
      drawTick(canvas, i);
    }

    for (int i = rightGluePos; positionToX(i) + strokeWidth / 2f >= leftEdge; i--) {
      drawTick(canvas, i);
    }
  }

  public final void drawTick(Canvas canvas, int glue) {
    final float x = positionToX(glue);
    final float itemX = positionToX(glue);
    final float posX = itemX;

    // Ticks close to the touch point grow towards the full content height
    float max = (float) (1.0 - Math.pow(1.0 - Math.abs(touchAnchorX - posX) / getWidth(), 4.0));
    final float itemSize = MathUtils.lerp(max, contentHeight, halfHeight);
    final float height = MathUtils.lerp(progress, halfHeight, itemSize);
    final float center = getPaddingTop() + (getHeight() - getPaddingBottom() - getPaddingTop()) / 2f;
    canvas.drawLine(x, center - height / 2f, x, center + height / 2f, paint);
  }

  public final float positionToX(float pos) {
    final float center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    // Example: offset 2.5 and pos 3 put the tick half a measureSize right of the centre.
    return center + (pos - offset) * measureSize;
  }

  @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    halfHeight = contentHeight / 2f;
  }

  public void setCurrentOffset(float offset) {
    this.offset = offset;
    invalidate();
  }

  @Override public final boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (callback != null) {
          callback.onSlideStart();
        }
        lastTouchX = event.getX();
        touchAnchorX = event.getX();
        animateTo(1f);
        break;
      case MotionEvent.ACTION_OUTSIDE:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (callback != null) {
          callback.onSlideEnd();
        }
        animateTo(0f);
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        final float curX = event.getX(0);
        final float dx = (curX - lastTouchX) / measureSize;
        // Offset falls as the finger moves right, so the ticks follow it; a 12px move with 24px
        // spacing gives dx 0.5.
        offset -= dx;
        if (callback != null) {
          callback.onSlide(dx);
        }
        invalidate();
        lastTouchX = curX;
        touchAnchorX = curX;
        break;
    }
    // Returning true for every event keeps the gesture's later events coming to this view.
    return true;
  }

  public final void animateTo(float value) {
    // Cancelling first stops an earlier animation from still running alongside the new one.
    if (animator != null) {
      animator.cancel();
    }
    // Starting at the current progress lets a release during the press animation reverse smoothly.
    animator = ValueAnimator.ofFloat(progress, value);
    animator.addUpdateListener(new OffsetUpdateListener(1, this));
    animator.setDuration(100);
    animator.start();
  }
}
