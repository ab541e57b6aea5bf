/*
 * Implements a horizontal slider over integers from minValue to maxValue with a snap point at
 * snappingValue. onDraw paints a rounded track with dots at the min, max and snap values, and a
 * ripple and thumb shape at value. On touch, DOWN jumps to the touched spot and MOVE adds pixel
 * deltas scaled to the range. Approaching the snap point slowly, or pushing past min or max, locks
 * the value until enough travel accumulates in snapOffset. Each change of the rounded value goes
 * to onValueChanged, and the owning fragment's edit is started on DOWN and ended on UP or cancel.
 */
package com.obritra.views;

import A6.SliderCallback;

import J3.CornerTreatment;
import J3.ShapeDrawable;
import J3.CornerUtils;
import J3.ShapeAppearanceBuilder;

import N2.EdgeSpec;

import P2.CornerFamilies;

import S0.InvalidateCallback;

import Z5.SliderOwnerFragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.google.android.gms.internal.measurement.A1_2;
import com.obritra.R;
import com.obritra.util.ColorMath;

import P4.FragmentCallback;

import A2.OwnerTask;

import J3.AbsoluteCornerSize;

public class HorizontalSnappingSlider extends View {
    /**
     * Speed window for snapping, in pixels per millisecond: both bounds are divided by 1000, and
     * velocity is computed per 1 ms. The upper bound is 24dp per second, and only a pointer moving
     * between the two bounds snaps.
     */
    public final float minFlingVelocity;
    public final float maxFlingVelocity;
    public final VelocityTracker velocityTracker;
    /**
     * How close, in pixels, the thumb must be to the snap point for a move toward it to lock on.
     */
    public final float snapThreshold;
    /**
     * Net pointer travel, in pixels, needed to break out of a lock.
     */
    public final float snapDistance;
    public final float dotRadius;
    /**
     * Half the side of thumbShape, whose bounds are 2 * thumbSize square; also the size given to
     * each of its corners.
     */
    public final int thumbSize;
    public final int thumbPadding;
    public final ShapeDrawable thumbShape;
    public final RippleDrawable thumbRipple;
    public final Paint trackPaint;
    public final Paint thumbPaint;
    /**
     * Half the track height; the min and max positions sit this far inside the padding, at the
     * centers of the track's round ends.
     */
    public final float trackInset;
    public final int trackHeight;
    /**
     * Kept as a double so small drags accumulate; callbacks receive it rounded.
     */
    public double value;
    public SliderCallback callback;
    public int maxValue;
    public int minValue;
    public float lastTouchX;
    public int snappingValue;
    /**
     * Which lock is active: 0 at snappingValue, 1 at minValue after pushing left, -1 at maxValue
     * after pushing right.
     */
    public int snapDirection;
    /**
     * Pointer travel while locked; it grows with leftward moves and shrinks with rightward ones,
     * and is reset to 0 when a lock starts or ends.
     */
    public float snapOffset;
    public boolean snapping;

    public HorizontalSnappingSlider(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        VelocityTracker tracker = VelocityTracker.obtain();
        velocityTracker = tracker;

        Resources res = context.getResources();

        minFlingVelocity = A1_2.i(res, 4.0f) / 1000.0f;
        maxFlingVelocity = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics()
        ) / 1000;
        snapThreshold = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()
        );
        snapDistance = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, res.getDisplayMetrics()
        );
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                res.getDisplayMetrics());
        thumbSize = res.getDimensionPixelSize(R.dimen.snapping_slider_thumb_size);
        thumbPadding = res.getDimensionPixelSize(R.dimen.snapping_slider_thumb_padding);
        float thumbStrokeSize = res.getDimension(R.dimen.snapping_slider_thumb_stroke);

        trackHeight = A1_2.h(res, 12);
        trackInset = trackHeight / 2.0f;

        CornerTreatment topEdge = new CornerTreatment(0);
        CornerTreatment rightEdge = new CornerTreatment(0);
        CornerTreatment bottomEdge = new CornerTreatment(0);
        CornerTreatment leftEdge = new CornerTreatment(0);

        float cornerSize = thumbSize;

        EdgeSpec corner = CornerFamilies.createCorner(0);
        CornerUtils.compatSize(corner);
        CornerUtils.compatSize(corner);
        CornerUtils.compatSize(corner);
        CornerUtils.compatSize(corner);

        AbsoluteCornerSize topLeftSize = new AbsoluteCornerSize(cornerSize);
        AbsoluteCornerSize topRightSize = new AbsoluteCornerSize(cornerSize);
        AbsoluteCornerSize bottomRightSize = new AbsoluteCornerSize(cornerSize);
        AbsoluteCornerSize bottomLeftSize = new AbsoluteCornerSize(cornerSize);

        ShapeAppearanceBuilder appearance = new ShapeAppearanceBuilder(0);
        appearance.topLeftCorner = corner;
        appearance.topRightCorner = corner;
        appearance.bottomRightCorner = corner;
        appearance.bottomLeftCorner = corner;
        appearance.topLeftCornerSize = topLeftSize;
        appearance.topRightCornerSize = topRightSize;
        appearance.bottomRightCornerSize = bottomRightSize;
        appearance.bottomLeftCornerSize = bottomLeftSize;
        appearance.topEdge = topEdge;
        appearance.rightEdge = rightEdge;
        appearance.bottomEdge = bottomEdge;
        appearance.leftEdge = leftEdge;

        thumbShape = new ShapeDrawable(appearance);

        // A square 2 * thumbSize bounds lets onDraw's -thumbSize shift center the shape on the
        // value.
        thumbShape.setBounds(0, 0, thumbSize * 2, thumbSize * 2);

        thumbShape.refreshShape();
        thumbShape.setStrokeColor(ColorStateList.valueOf(A1_2.p(context.getTheme(),
                android.R.attr.colorPrimary)));
        thumbShape.setStrokeWidth(thumbStrokeSize);

        thumbRipple = (RippleDrawable) context.getDrawable(R.drawable.compose_slider_ripple);

        if (thumbRipple != null) {
            A1_2.E(thumbRipple, thumbPadding);
            thumbRipple.setCallback(new InvalidateCallback(1, this));
        }

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(A1_2.p(context.getTheme(), R.attr.colorSurfaceVariant));
        trackPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(A1_2.p(context.getTheme(), android.R.attr.colorPrimary));
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Length between the min and max positions: the content width minus an inset at each end.
     */
    private float getTrackWidth() {
        return (float) (getWidth() - getPaddingStart() - getPaddingEnd() - (trackInset * 2));
    }

    /**
     * Maps a value to its x position. With padding 16, inset 12, track width 400 and range 0 to
     * 100, value 25 maps to 16 + 12 + 100 = 128. Requires maxValue to differ from minValue.
     */
    public final float valueToX(double value) {
        return (float) ((getPaddingStart() + trackInset) + (getTrackWidth() *
                (value - minValue) / (maxValue - minValue)));
    }

    /**
     * Pressed state from setPressed reaches the ripple here and in refreshDrawableState.
     */
    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        thumbRipple.setState(getDrawableState());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Track spans the full padded width, centered vertically, with a radius of half its height
        // so its ends are round.
        canvas.drawRoundRect(getPaddingStart(), (float) getHeight() / 2 - (float) trackHeight / 2,
                getWidth() - getPaddingEnd(), (float) getHeight() / 2 +
                        (float) trackHeight / 2, (float) trackHeight / 2, (float) trackHeight / 2, trackPaint);

        canvas.drawCircle(valueToX(snappingValue), (float) getHeight() / 2, dotRadius,
                thumbPaint);

        // The min dot is skipped when it coincides with the snap dot; the max dot is drawn in
        // every case.
        if (minValue != snappingValue) {
            canvas.drawCircle(valueToX(minValue), (float) getHeight() / 2,
                    dotRadius, thumbPaint);
        }

        canvas.drawCircle(valueToX(maxValue), (float) getHeight() / 2,
                dotRadius, thumbPaint);

        float cx = valueToX(value);
        float cy = (float) getHeight() / 2;

        RippleDrawable thumbRipple = this.thumbRipple;

        Rect b = thumbRipple.getBounds();

        canvas.save();
        // The ripple is centered using its bounds' center, so it lands right wherever those bounds
        // start.
        canvas.translate(-b.centerX() + cx, -b.centerY() + cy);
        thumbRipple.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(-thumbSize + cx, -thumbSize + cy);
        thumbShape.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed to the larger of the track height and twice the thumb padding; width
        // follows the parent.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                Math.max(trackHeight, thumbPadding * 2), View.MeasureSpec.EXACTLY));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Turns touches into value changes. Each path calls onValueChanged only when the rounded value
     * changes, and every event is consumed and redrawn.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        final VelocityTracker velocityTracker = this.velocityTracker;
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();

                if (callback != null) {
                    ((SliderOwnerFragment) ((FragmentCallback) callback).owner).onEditStart();
                }

                // DOWN jumps straight to the touched spot, clamped to the track and truncated to
                // int. With padding 16, inset 12, a 400 px track and range 0 to 100, a touch at x
                // 228 gives (228 - 28) / 400 = 0.5, so 50. onEditStart runs first, so the jump
                // falls inside the edit.
                int oldValue = (int) Math.round(value);

                value = (int) ((minValue +
                        (maxValue - minValue) * ColorMath.clamp((lastTouchX - getPaddingStart() -
                                trackInset) / getTrackWidth(), 0, 1)));

                int newValue = (int) Math.round(value);

                if (newValue != oldValue && callback != null) {
                    ((FragmentCallback) callback).onValueChanged(newValue);
                }

                setPressed(true);

                break;
            case MotionEvent.ACTION_MOVE:
                float trackWidth = getTrackWidth();

                // Both positions come from the value before this move, so the snap test below uses
                // the thumb's previous place.
                float snapPosition = valueToX(snappingValue);
                float valuePos = valueToX(value);

                float ex = event.getX();
                float deltaX = ex - lastTouchX;

                lastTouchX = ex;

                // While locked, travel builds up in snapOffset instead of moving the value. A lock
                // at the snap point releases past snapDistance in either direction; a lock at min
                // needs enough rightward travel, a lock at max enough leftward travel. The excess
                // becomes the delta: with snapDistance 48, snapOffset -50 yields deltaX +2,
                // applied below in the same event.
                if (snapping) {
                    snapOffset -= deltaX;

                    if (snapDirection == 0 && Math.abs(snapOffset) > snapDistance) {
                        snapping = false;
                        deltaX = Math.signum(deltaX) * (Math.abs(snapOffset) - snapDistance);
                        snapOffset = 0;
                    } else if (snapDirection == -1 && snapOffset > snapDistance) {
                        snapping = false;
                        deltaX = Math.signum(deltaX) * (Math.abs(snapOffset) - snapDistance);
                        snapOffset = 0;
                    } else if (snapDirection == 1 && snapOffset < -snapDistance) {
                        snapping = false;
                        deltaX = Math.signum(deltaX) * (Math.abs(snapOffset) - snapDistance);
                        snapOffset = 0;
                    }
                }

                if (!snapping) {
                    int oldValue2 = (int) Math.round(value);

                    // Pixels scale to value units by range over track width: 8 px on a 400 px
                    // track with range 0 to 100 adds 2.
                    value += deltaX / trackWidth * (maxValue - minValue);

                    // Reaching min or max clamps the value; the lock only starts if the pointer
                    // was still moving outward by more than 1 px.
                    if (value <= minValue) {
                        if (deltaX < -1) {
                            snapping = true;
                            snapDirection = 1;
                        }

                        value = minValue;
                    } else if (value >= maxValue) {
                        if (deltaX > 1) {
                            snapping = true;
                            snapDirection = -1;
                        }

                        value = maxValue;
                    } else if (Math.abs(snapPosition - valuePos) <= snapThreshold) {
                        // A 1 ms unit matches the per-millisecond thresholds.
                        velocityTracker.computeCurrentVelocity(1);

                        float velocityX = velocityTracker.getXVelocity(event.getPointerId(0));

                        if ((Math.abs(velocityX) <= maxFlingVelocity) &&
                                ((Math.abs(velocityX) >= minFlingVelocity) &&
                                        ((snapPosition < valuePos) && deltaX < 0 ||
                                                ((snapPosition > valuePos) && deltaX > 0)))) {
                            snapping = true;
                            snapDirection = 0;

                            value = snappingValue;
                        }
                    }

                    // Each new lock starts with zero accumulated travel.
                    if (snapping) {
                        snapOffset = 0;

                        A1_2.y(this);
                    }

                    int newValue2 = (int) Math.round(value);

                    if (newValue2 != oldValue2 && callback != null) {
                        ((FragmentCallback) callback).onValueChanged(newValue2);
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the gesture drops any lock; the owner ends the edit and gets an OwnerTask
                // submitted to its taskQueue.
                snapping = false;
                snapOffset = 0;

                if (callback != null) {
                    FragmentCallback fragmentCallback = (FragmentCallback) callback;
                    SliderOwnerFragment owner = (SliderOwnerFragment) fragmentCallback.owner;
                    owner.onEditEnd();
                    owner.taskQueue.submit(new OwnerTask(21, fragmentCallback), false);
                }

                setPressed(false);

                break;
        }

        invalidate();
        return true;
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();

        thumbRipple.setState(getDrawableState());
    }

    public void setCallback(SliderCallback callback) {
        this.callback = callback;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setSnappingValue(int snappingValue) {
        this.snappingValue = snappingValue;
        invalidate();
    }

    /**
     * Stores the value and redraws without notifying the callback, unlike touch changes.
     */
    public void setValue(int value) {
        this.value = value;
        invalidate();
    }
}
