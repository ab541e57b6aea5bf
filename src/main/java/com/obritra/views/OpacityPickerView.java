/*
 * A slider view for picking an opacity from 0 to 100 along a rounded track, laid out horizontally
 * or vertically. The track is drawn as a checkerboard under a gradient that fades the current
 * color from fully transparent to opaque, with a circular thumb and ripple placed at the current
 * opacity. Touches set the opacity from the pointer position, notify the callback and trigger a
 * redraw. Layout code must run onSizeChanged before the track and gradient exist, so setColor
 * defers shader rebuilding until the track has a size.
 */
package com.obritra.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.measurement.z1_2;
import com.obritra.util.BitmapUtils;
import com.obritra.util.HueDrawableCallback;
import com.obritra.util.MathUtils;

import corner.CornerStyle;

import picker.OpacityPickerCallback;

import shape.CornerSizing;
import shape.EdgeStyle;
import shape.FixedCornerSize;
import shape.ShapeModelBuilder;
import shape.ShapedDrawable;

import styleable.HuePickerAttrs;

public class OpacityPickerView extends View {
    public OpacityPickerCallback callback;
    /**
     * Color shown on the track; only its RGB bits matter for the gradient, since its alpha is
     * cleared at the transparent end and kept at the opaque end.
     */
    public int color;
    public final Paint fillPaint;
    /**
     * Opacity in percent; touch input clamps it to 0..100, but setOpacity stores any value as
     * given.
     */
    public double opacity;
    // 0 is horizontal, 1 is vertical
    public final int orientation;
    public final ShapedDrawable thumb;
    public final int thumbRadius;
    public final Paint patternPaint;
    public final RippleDrawable ripple;
    /**
     * Lower bound both for the track's inset from each end and for half the view's cross-axis size
     * in onMeasure.
     */
    public final int minPadding;
    public final RectF track;
    public final Paint strokePaint;
    public final int trackThickness;

    public OpacityPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        this.color = -65536;
        this.opacity = 100.0d;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, HuePickerAttrs.OPACITY_PICKER, 0, 0);
        try {
            // Attribute index 0 is the orientation, defaulting to horizontal; on failure the array
            // is still recycled and the original error rethrown, with any recycle error attached
            // as suppressed.
            this.orientation = typedArray.getInt(0, 0);
        } catch (Throwable th) {
            if (typedArray != null) {
                try {
                    typedArray.recycle();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        typedArray.recycle();
        this.track = new RectF();
        Resources resources = context.getResources();
        this.thumbRadius = resources.getDimensionPixelSize(2131166293);
        this.minPadding = resources.getDimensionPixelSize(2131166294);
        float dimension = resources.getDimension(2131166292);
        // Horizontal and vertical tracks read their thickness from different dimension resources.
        this.trackThickness = resources.getDimensionPixelSize(this.orientation == 0 ? 2131165387 : 2131166326);
        EdgeStyle topEdge = new EdgeStyle(0);
        EdgeStyle rightEdge = new EdgeStyle(0);
        EdgeStyle bottomEdge = new EdgeStyle(0);
        EdgeStyle leftEdge = new EdgeStyle(0);
        float radius = this.thumbRadius;
        Object defaults = ShapedDrawable.DEFAULTS;
        CornerStyle corner = c_2.c(0);
        CornerSizing.compatSize(corner);
        CornerSizing.compatSize(corner);
        CornerSizing.compatSize(corner);
        CornerSizing.compatSize(corner);
        FixedCornerSize topLeftSize = new FixedCornerSize(radius);
        FixedCornerSize topRightSize = new FixedCornerSize(radius);
        FixedCornerSize bottomRightSize = new FixedCornerSize(radius);
        FixedCornerSize bottomLeftSize = new FixedCornerSize(radius);
        // All four corners share one corner style and a fixed size equal to thumbRadius, and the
        // bounds below are a 2r by 2r square, so each corner spans half a side.
        ShapeModelBuilder builder = new ShapeModelBuilder(0);
        builder.topLeftCorner = corner;
        builder.topRightCorner = corner;
        builder.bottomRightCorner = corner;
        builder.bottomLeftCorner = corner;
        builder.topLeftCornerSize = topLeftSize;
        builder.topRightCornerSize = topRightSize;
        builder.bottomRightCornerSize = bottomRightSize;
        builder.bottomLeftCornerSize = bottomLeftSize;
        builder.topEdge = topEdge;
        builder.rightEdge = rightEdge;
        builder.bottomEdge = bottomEdge;
        builder.leftEdge = leftEdge;
        this.thumb = new ShapedDrawable(builder);
        this.thumb.setBounds(0, 0, this.thumbRadius * 2, this.thumbRadius * 2);
        this.thumb.prepare();
        this.thumb.setFillColor(ColorStateList.valueOf(z1_2.H(context.getTheme(), 2130968842)));
        this.thumb.setElevation(dimension);
        this.ripple = (RippleDrawable) context.getDrawable(2131231269);
        RippleDrawable rippleDrawable = this.ripple;
        if (rippleDrawable != null) {
            c_2.x(rippleDrawable, this.minPadding);
            this.ripple.setCallback(new HueDrawableCallback(this));
        }
        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(z1_2.H(context.getTheme(), 2130968874));
        this.strokePaint.setStrokeWidth(z1_2.p(context.getResources(), 1.0f));
        int color = context.getColor(2131099704);
        int color2 = context.getColor(2131099703);
        this.patternPaint = new Paint();
        this.patternPaint.setAntiAlias(true);
        this.patternPaint.setFilterBitmap(true);
        this.patternPaint.setStyle(Paint.Style.FILL);
        // Passes ceil(thickness / 2) to the checkerboard builder, e.g. a 9 px track gives 5; the
        // shader repeats the bitmap over whatever it fills.
        Bitmap bitmap = BitmapUtils.createCheckerboard((int) Math.ceil((float) (this.trackThickness / 2.0f)), color, color2);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        this.patternPaint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
    }

    /**
     * Only a real change stores the value, tells the callback and redraws, so repeated move events
     * at the same value stay quiet.
     */
    public final void updateOpacity(double d2) {
        if (this.opacity != d2) {
            this.opacity = d2;
            OpacityPickerCallback callback = this.callback;
            if (callback != null) {
                callback.onOpacityChanged(d2);
            }
            invalidate();
        }
    }

    /**
     * Gradient endpoints come from the track rectangle, so this must be rerun whenever the track
     * or the color changes. The transparent end is where opacity 0 sits: left in left-to-right
     * layout, right in right-to-left, bottom when vertical. Any other orientation value leaves the
     * paint's shader unchanged.
     */
    public final void updateShader() {
        RectF rectF = this.track;
        Paint paint = this.fillPaint;
        int i5 = this.orientation;
        if (i5 != 0) {
            if (i5 == 1) {
                float f4 = rectF.left;
                // The gradient runs from the chosen color fully transparent at the bottom to it
                // opaque at the top.
                paint.setShader(new LinearGradient(f4, rectF.bottom, f4, rectF.top, this.color & 0x00FFFFFF, this.color, Shader.TileMode.CLAMP));
                return;
            }
            return;
        }
        if (getLayoutDirection() == 0) {
            float f5 = rectF.left;
            float f7 = rectF.top;
            paint.setShader(new LinearGradient(f5, f7, rectF.right, f7, this.color & 0x00FFFFFF, this.color, Shader.TileMode.CLAMP));
        } else {
            float f8 = rectF.left;
            float f9 = rectF.top;
            paint.setShader(new LinearGradient(f8, f9, rectF.right, f9, this.color, this.color & 0x00FFFFFF, Shader.TileMode.CLAMP));
        }
    }

    @Override // android.view.View
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        // Copies the view's state, such as pressed from onTouchEvent, to the ripple so it shows
        // touch feedback.
        this.ripple.setState(getDrawableState());
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.track;
        int i5 = this.trackThickness;
        // Drawn in order checkerboard, color gradient, then outline, so the pattern shows through
        // the transparent end of the gradient.
        canvas.drawRoundRect(rectF, i5 / 2.0f, i5 / 2.0f, this.patternPaint);
        RectF rectF2 = this.track;
        int i6 = this.trackThickness;
        canvas.drawRoundRect(rectF2, i6 / 2.0f, i6 / 2.0f, this.fillPaint);
        RectF rectF3 = this.track;
        int i7 = this.trackThickness;
        canvas.drawRoundRect(rectF3, i7 / 2.0f, i7 / 2.0f, this.strokePaint);
        float f4 = 0.0f;
        float f5 = 0.0f;
        int i8 = this.orientation;
        if (i8 != 0) {
            if (i8 == 1) {
                f4 = this.track.centerX();
                // The thumb centre uses the fraction opacity / 100 with the two track ends ordered
                // from the opacity 0 end to the opacity 100 end, matching the mapping in
                // onTouchEvent.
                f5 = MathUtils.lerp(this.opacity / 100.0d, this.track.bottom, this.track.top);
            }
        } else if (getLayoutDirection() == 0) {
            f4 = MathUtils.lerp(this.opacity / 100.0d, this.track.left, this.track.right);
            f5 = this.track.centerY();
        } else {
            f4 = MathUtils.lerp(this.opacity / 100.0d, this.track.right, this.track.left);
            f5 = this.track.centerY();
        }
        RippleDrawable rippleDrawable = this.ripple;
        Rect bounds = rippleDrawable.getBounds();
        canvas.save();
        // Shifts the ripple so the centre of its own bounds lands on the thumb centre.
        canvas.translate(f4 - bounds.centerX(), f5 - bounds.centerY());
        rippleDrawable.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(f4, f5);
        int radius = this.thumbRadius;
        // A checkerboard disc goes under the thumb; the thumb's bounds start at 0,0 and span twice
        // the radius, so translating back by the radius centres it on the point.
        canvas.drawCircle(0.0f, 0.0f, radius, this.patternPaint);
        canvas.translate(-radius, -radius);
        this.thumb.draw(canvas);
        canvas.restore();
    }

    @Override // android.view.View
    public final void onMeasure(int i5, int i6) {
        int i7 = this.minPadding;
        int i8 = this.trackThickness;
        int i10 = this.orientation;
        if (i10 != 0) {
            if (i10 == 1) {
                // 1073741824 is MeasureSpec.EXACTLY: a vertical slider's width is fixed to
                // max(thickness, 2 * minPadding) while its height follows the parent's spec;
                // horizontal does the same for height.
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(Math.max(i8, i7 * 2), 1073741824), i6);
                return;
            }
            return;
        }
        super.onMeasure(i5, View.MeasureSpec.makeMeasureSpec(Math.max(i8, i7 * 2), 1073741824));
    }

    @Override // android.view.View
    public final void onSizeChanged(int i5, int i6, int i7, int i8) {
        super.onSizeChanged(i5, i6, i7, i8);
        // A zero-size pass leaves the track as it was, so setColor keeps skipping the shader while
        // it is empty.
        if (i5 <= 0 || i6 <= 0) {
            return;
        }
        int i10 = this.orientation;
        RectF rectF = this.track;
        int i11 = this.trackThickness;
        int i12 = this.minPadding;
        if (i10 == 0) {
            int max = Math.max(getPaddingLeft(), i12);
            int max2 = Math.max(getPaddingRight(), i12);
            // The track is inset by max(padding, minPadding) at both ends and centred across; e.g.
            // height 48 and thickness 8 give top 20 and bottom 28.
            rectF.set(max, (getHeight() - i11) / 2.0f, getWidth() - max2, (getHeight() + i11) / 2.0f);
        } else {
            int max3 = Math.max(getPaddingTop(), i12);
            int max4 = Math.max(getPaddingBottom(), i12);
            rectF.set((getWidth() - i11) / 2.0f, max3, (getWidth() + i11) / 2.0f, getHeight() - max4);
        }
        updateShader();
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is ACTION_DOWN: it starts tracking and presses the view, then falls through to
        // set the opacity from the touch point; 2, ACTION_MOVE, goes straight to that update.
        if (actionMasked == 0) {
            OpacityPickerCallback callback = this.callback;
            if (callback != null) {
                callback.onStartTracking();
            }
            setPressed(true);
        } else if (actionMasked != 2) {
            // 1 and 3 are ACTION_UP and ACTION_CANCEL, which end tracking without moving the
            // value; other actions are consumed unchanged.
            if (actionMasked != 1 && actionMasked != 3) {
                return true;
            }
            OpacityPickerCallback callback2 = this.callback;
            if (callback2 != null) {
                callback2.onStopTracking();
            }
            setPressed(false);
            invalidate();
            return true;
        }
        int i5 = this.orientation;
        RectF rectF = this.track;
        if (i5 != 0) {
            if (i5 == 1) {
                // Measured from the bottom so higher touches mean more opacity: with top 20 and
                // bottom 220, y = 70 gives (70 - 220) / (20 - 220) = 0.75, so 75.
                double y = (motionEvent.getY() - rectF.bottom) / (rectF.top - rectF.bottom);
                updateOpacity(MathUtils.clamp(y, 0.0d, 1.0d) * 100.0d);
            }
        } else if (getLayoutDirection() == 0) {
            // With left 20 and right 220, x = 70 gives (70 - 20) / 200 = 0.25, so 25; clamping
            // keeps touches past either end at 0 or 100.
            double x7 = (motionEvent.getX() - rectF.left) / (rectF.right - rectF.left);
            updateOpacity(MathUtils.clamp(x7, 0.0d, 1.0d) * 100.0d);
        } else {
            // In right-to-left layout the right edge is opacity 0, mirroring the left-to-right
            // case.
            double x8 = (motionEvent.getX() - rectF.right) / (rectF.left - rectF.right);
            updateOpacity(MathUtils.clamp(x8, 0.0d, 1.0d) * 100.0d);
        }
        return true;
    }

    @Override // android.view.View
    public final void refreshDrawableState() {
        super.refreshDrawableState();
        this.ripple.setState(getDrawableState());
    }

    public void setCallback(OpacityPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * A zero-size track means onSizeChanged has not set up the track yet; it will call
     * updateShader with the new color then.
     */
    public void setColor(int i5) {
        this.color = i5;
        if (!this.track.isEmpty()) {
            updateShader();
            invalidate();
        }
    }

    /**
     * Unlike updateOpacity this neither compares with the old value nor notifies the callback, so
     * setting the value from code does not echo back as a change.
     */
    public void setOpacity(double d2) {
        this.opacity = d2;
        invalidate();
    }
}
