/*
 * Hand-drawn horizontal slider: a pill-shaped track, small dots at minValue, maxValue and
 * snappingValue, and a round thumb with a ripple centred on the current value. Touch handling
 * keeps value as a double so small drag steps accumulate. It reports the value to the
 * SliderListener only as a rounded int, and only when that int changes. Pressing jumps the value
 * to the finger, and moving adds the finger's horizontal delta scaled to the range. At either end,
 * or after a moderate-speed snap onto snappingValue, the thumb holds still until the finger
 * travels overDragLimit further.
 */
package com.obritra.ui.views;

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

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import unnamed.DrawableCallbackRelay;
import unnamed.MathUtils;
import unnamed.SliderListener;

public class HorizontalSnappingSlider extends View {

    /**
     * Held as a double so fractional drag deltas add up; the listener only ever receives
     * Math.round of it.
     */
    public double value;
    public int minValue;
    public int maxValue;
    public int snappingValue;

    /**
     * Finger travel, negated, since the thumb last stuck; compared with overDragLimit to decide
     * when the thumb moves again.
     */
    public float overDragOffset;
    /**
     * -1 means stuck at maxValue, 1 stuck at minValue, and 0 stuck on snappingValue after a snap.
     */
    public int overDragDirection;
    public boolean overDragging;
    public float lastTouchX;

    public SliderListener callback;

    public final float minFlingVelocity;
    public final float maxFlingVelocity;
    public final float snapThreshold;
    public final float overDragLimit;
    public final float tickRadius;
    public final float thumbInset;

    public final int thumbRadius;
    public final int thumbRippleRadius;
    public final int minHeight;

    public final Paint thumbPaint;
    public final Paint trackPaint;

    public final RippleDrawable rippleDrawable;
    public final MaterialShapeDrawable thumbDrawable;
    public final VelocityTracker velocityTracker;

    public HorizontalSnappingSlider(Context context) {
        this(context, null);
    }

    public HorizontalSnappingSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSnappingSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HorizontalSnappingSlider(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.velocityTracker = VelocityTracker.obtain();

        final Resources res = context.getResources();

        // Divided by 1000 to give pixels per millisecond, the unit produced by
        // computeCurrentVelocity(1) in onTouchEvent.
        this.minFlingVelocity = AndroidUtils.dimensionToPixelsFloat(res, 4f) / 1000f;
        this.maxFlingVelocity = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                res.getDisplayMetrics()
        ) / 1000f;

        // Largest pixel distance between the thumb and the snap dot at which a snap can happen.
        this.snapThreshold = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                res.getDisplayMetrics()
        );

        this.overDragLimit = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                res.getDisplayMetrics()
        );

        this.tickRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                res.getDisplayMetrics()
        );
        this.thumbRadius = res.getDimensionPixelSize(R.dimen.opacity_picker_thumb_radius);
        this.thumbRippleRadius = res.getDimensionPixelSize(
                R.dimen.opacity_picker_thumb_ripple_radius
        );

        final float thumbElevation = res.getDimension(R.dimen.opacity_picker_thumb_elevation);

        this.minHeight = AndroidUtils.dimensionToPixels(res, 12f);
        // Half the track height. The value range starts and ends this far inside the padding, so
        // the end dots sit within the rounded track ends.
        this.thumbInset = (float)this.minHeight / 2f;

        EdgeTreatment edge = new EdgeTreatment();
        float cornerRadius = this.thumbRadius;
        CornerTreatment corner = new RoundedCornerTreatment();
        ShapeAppearanceModel shapeModel = new ShapeAppearanceModel.Builder()
                .setAllCorners(corner)
                .setAllCornerSizes(new AbsoluteCornerSize(cornerRadius))
                .setAllEdges(edge)
                .build();
        this.thumbDrawable = new MaterialShapeDrawable(shapeModel);

        // Bounds start at the origin, so onDraw translates by the thumb centre minus thumbRadius
        // to place the thumb.
        this.thumbDrawable.setBounds(0, 0, this.thumbRadius * 2, this.thumbRadius * 2);
        this.thumbDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS);
        this.thumbDrawable.setFillColor(
                ColorStateList.valueOf(
                        AndroidUtils.resolveThemeAttribute(
                                context.getTheme(),
                                android.R.attr.colorPrimary
                        )
                )
        );
        this.thumbDrawable.setElevation(thumbElevation);

        this.rippleDrawable = (RippleDrawable) context.getDrawable(
                R.drawable.thumb_ripple_horizontal_snapping_slider
        );
        if (this.rippleDrawable != null) {
            // The radius is changed only when it differs from the dimension resource.
            if (this.rippleDrawable.getRadius() != this.thumbRippleRadius) {
                this.rippleDrawable.setRadius(this.thumbRippleRadius);
            }
            this.rippleDrawable.setCallback(new DrawableCallbackRelay(1, this));
        }

        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setColor(
                AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSecondaryContainer)
        );
        this.trackPaint.setStyle(Paint.Style.FILL);

        this.thumbPaint = new Paint();
        this.thumbPaint.setAntiAlias(true);
        this.thumbPaint.setColor(
                AndroidUtils.resolveThemeAttribute(context.getTheme(), android.R.attr.colorPrimary)
        );
        this.thumbPaint.setStyle(Paint.Style.FILL);
    }

    private float getTrackWidth() {
        // Width available to the value range: the view width minus both paddings and one inset at
        // each end.
        return (float)this.getWidth() - (float)this.getPaddingStart() - (float)this.getPaddingEnd() - this.thumbInset * (float)2;
    }

    public final float valueToX(double value) {
        double startX = this.getPaddingStart() + this.thumbInset;
        double trackWidth = this.getTrackWidth();
        int min = this.minValue;
        // Linear map from value to x. Example: min 0, max 100, paddingStart 16, inset 6 and track
        // width 200 map value 50 to 50 * 200 / 100 + 22 = 122. minValue and maxValue are expected
        // to differ, since their difference is the divisor.
        return (float)((value - min) * trackWidth / (this.maxValue - min) + startX);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // Passes this view's state, such as the pressed state set in onTouchEvent, to the ripple
        // so it shows touch feedback.
        this.rippleDrawable.setState(this.getDrawableState());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is a pill of height minHeight, centred vertically and spanning the padded
        // width, with a corner radius of half its height.
        canvas.drawRoundRect(
                (float)this.getPaddingStart(),
                (float)this.getHeight() / 2f - (float)this.minHeight / 2f,
                (float)this.getWidth() - (float)this.getPaddingEnd(),
                (float)this.minHeight / 2f + (float)this.getHeight() / 2f,
                (float)this.minHeight / (float)2,
                (float)this.minHeight / (float)2,
                this.trackPaint
        );

        final float snapX = this.valueToX(this.snappingValue);

        canvas.drawCircle(
                snapX,
                (float)this.getHeight() / 2f,
                this.tickRadius,
                this.thumbPaint
        );

        // The min dot is skipped when it coincides with the snap dot, which has just been drawn.
        if (this.minValue != this.snappingValue) {
            final float minX = this.valueToX(this.minValue);
            canvas.drawCircle(
                    minX,
                    (float)this.getHeight() / 2f,
                    this.tickRadius,
                    this.thumbPaint
            );
        }

        final float maxX = this.valueToX(this.maxValue);
        canvas.drawCircle(
                maxX,
                (float)this.getHeight() / 2f,
                this.tickRadius,
                this.thumbPaint
        );

        final float cx = this.valueToX(this.value);
        final float cy = (float)this.getHeight() / 2f;

        final RippleDrawable ripple = this.rippleDrawable;

        // The ripple is shifted so its bounds centre lands on the thumb centre, then drawn beneath
        // the thumb.
        final Rect bounds = ripple.getBounds();
        canvas.save();
        canvas.translate(
                cx - (float) bounds.centerX(),
                cy - (float) bounds.centerY()
        );
        ripple.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(
                cx - this.thumbRadius,
                cy - this.thumbRadius
        );
        // Drawn last so the thumb covers the ripple and the dots.
        this.thumbDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly the larger of track height and ripple diameter, so the
        // ripple fits vertically; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Math.max(this.minHeight, this.thumbRippleRadius * 2),
                MeasureSpec.EXACTLY
        ));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the tracker so ACTION_MOVE can read the drag velocity.
        this.velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = event.getX();
                final SliderListener cb = this.callback;
                if (cb != null) {
                    cb.onStartTrackingTouch();
                }

                // Rounded value before the jump, used to decide whether the listener hears a
                // change.
                final int oldValue = (int) Math.round(this.value);
                final float offset = this.lastTouchX - this.getPaddingStart() - this.thumbInset;
                final float rawProg = offset / this.getTrackWidth();
                final double clamped = MathUtils.clamp(rawProg, 0.0, 1.0);
                // The touch position becomes a fraction of the track, clamped to 0..1, then
                // truncated to an int value. Example: min 0, max 100, track 200 and offset 101
                // give 0.505, then 50.5, which is stored as 50.
                final int newValue = (int) ((this.maxValue - this.minValue) * clamped + this.minValue);
                this.value = newValue;
                final int currentValue = (int) Math.round(this.value);
                
                if (currentValue != oldValue) {
                    if (this.callback != null) {
                        this.callback.onValueChanged(currentValue, true);
                    }
                }

                this.setPressed(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Over-drag ends on release so the next gesture starts free. overDragDirection is
                // left as is, since it is read only while overDragging holds.
                this.overDragging = false;
                this.overDragOffset = 0f;
                
                if (this.callback != null) {
                    this.callback.onStopTrackingTouch();
                }

                this.setPressed(false);
                break;
            case MotionEvent.ACTION_MOVE:
                final float trackWidth = this.getTrackWidth();
                // Both positions are taken before this move changes value, so the snap test uses
                // the thumb's previous position.
                final float targetX = this.valueToX(this.snappingValue);
                final float thumbX = this.valueToX(this.value);
                final float x = event.getX();
                float deltaX = x - this.lastTouchX;
                // Stored before any release from over-drag, so the next delta is measured from
                // this event.
                this.lastTouchX = x;
                
                if (this.overDragging) {
                    // Subtracting deltaX makes leftward travel positive. At max (-1) the finger
                    // must pull back left, at min (1) it must push right, and after a snap (0) it
                    // may go either way, each time past overDragLimit.
                    this.overDragOffset = this.overDragOffset - deltaX;
                    switch (this.overDragDirection) {
                        case -1:
                            if (this.overDragOffset > this.overDragLimit) {
                                this.overDragging = false;
                                // Only the travel beyond the limit moves the thumb. Example: with
                                // limit 24, a delta of -10 takes the offset from 20 to 30, so
                                // deltaX becomes -6.
                                deltaX = Math.signum(deltaX) * (Math.abs(this.overDragOffset) - this.overDragLimit);
                                this.overDragOffset = 0f;
                            }   
                            break;
                        case 0:
                            if (Math.abs(this.overDragOffset) > this.overDragLimit) {
                                this.overDragging = false;
                                deltaX = Math.signum(deltaX) * (Math.abs(this.overDragOffset) - this.overDragLimit);
                                this.overDragOffset = 0f;
                            }   
                            break;
                        default:
                            if (-this.overDragOffset > this.overDragLimit) {
                                this.overDragging = false;
                                deltaX = Math.signum(deltaX) * (Math.abs(this.overDragOffset) - this.overDragLimit);
                                this.overDragOffset = 0f;
                            }
                            break;
                    }
                }
                if (!this.overDragging) {
                    final int progressS = (int) Math.round(this.value);
                    // Converts pixels to value units using the range divided by the track width.
                    this.value = this.value + deltaX / trackWidth * (this.maxValue - this.minValue);
                    if (this.value <= this.minValue) {
                        this.value = this.minValue;
                        // Over-drag starts only when this move heads past the end by more than 1
                        // pixel; slower drift is just clamped.
                        if (deltaX < -1f) {
                            this.overDragging = true;
                            this.overDragDirection = 1;
                        }
                    }
                    else if (this.value >= this.maxValue) {
                        this.value = this.maxValue;
                        if (deltaX > 1f) {
                            this.overDragging = true;
                            this.overDragDirection = -1;
                        }
                    }
                    else if (Math.abs(targetX - thumbX) <= this.snapThreshold) {
                        this.velocityTracker.computeCurrentVelocity(1);
                        final float vel = this.velocityTracker.getXVelocity(event.getPointerId(0));
                        // A snap also needs the finger moving toward the dot: left when the dot
                        // lies left of the thumb, right when it lies to the right.
                        final boolean flingLeft = targetX < thumbX && deltaX < 0f;
                        final boolean flingRight = targetX > thumbX && deltaX > 0f;
                        // Velocity is in pixels per millisecond and must lie between the two
                        // limits, so very slow or very fast drags pass over the dot.
                        if (Math.abs(vel) <= this.maxFlingVelocity && Math.abs(vel) >= this.minFlingVelocity && (flingLeft || flingRight)) {
                            this.value = this.snappingValue;
                            this.overDragging = true;
                            this.overDragDirection = 0;
                        }
                    }
                    if (this.overDragging) {
                        // Entering any over-drag restarts the offset, so the limit is counted from
                        // this point.
                        this.overDragOffset = 0f;
                        final int noFlags = AndroidUtils.NO_FLAGS;
                        // Haptic feedback marks both end stops and snaps.
                        this.performHapticFeedback(0);
                    }
                    final int progressE = (int) Math.round(this.value);
                    // The listener hears only changes of the rounded value.
                    if (progressE != progressS && this.callback != null) {
                        this.callback.onValueChanged(progressE, true);
                    }
                }
                break;
        }

        // Every event causes a redraw and is consumed; returning true on ACTION_DOWN keeps the
        // rest of the gesture coming to this view.
        this.invalidate();
        return true;
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();
        // Same ripple state update as drawableStateChanged.
        this.rippleDrawable.setState(this.getDrawableState());
    }

    public void setCallback(SliderListener callback) {
        this.callback = callback;
    }

    public void setMinValue(int value) {
        this.minValue = value;
        this.invalidate();
    }

    public void setMaxValue(int value) {
        this.maxValue = value;
        this.invalidate();
    }

    public void setSnappingValue(int value) {
        this.snappingValue = value;
        this.invalidate();
    }

    /**
     * Not clamped to the range and not reported to the listener; only stored and redrawn.
     */
    public void setValue(int value) {
        this.value = value;
        this.invalidate();
    }

}
