/*
 * Draws a horizontal slider for the alpha of one color and turns touches into an alpha of 0 to
 * 255. The track is painted in three layers: a checkerboard, then a gradient from the color with
 * its alpha cleared to the color itself, then an outline. The ripple and thumb are centered at
 * fraction along the width between the paddings. setColor rebuilds the gradient, and setAlpha only
 * moves the thumb. During a drag the new alpha is written into the ColorModel reached through the
 * listener, cast to PickerBinding and ColorHolder. ThumbFeedback start and stop calls bracket the
 * gesture.
 */
package com.obritra.views;

import J3.h;
import J3.l_2;

import N2.a_2;

import P2.f_2;

import model.ColorModel;

import ui.ColorHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.c_2;
import com.obritra.util.CheckerboardFactory;
import com.obritra.util.ViewDrawableCallback;

import touch.ThumbFeedback;

import binding.PickerBinding;

import callbacks.PickerCallback;

public class HorizontalAlphaPickerView extends View {

    public final h thumb;
    public final RippleDrawable ripple;
    public final Paint trackPaint, fillPaint, strokePaint;
    /**
     * Starts as opaque red at the middle of the track until setColor and setAlpha are called.
     */
    public int color = Color.RED;
    public float fraction = .5f;
    public final int thumbRadius, trackHeight, rippleRadius;

    public PickerCallback listener;
    /**
     * Rounded 0 to 255 value kept next to fraction; it is compared before writing so the model
     * changes only when the rounded value does.
     */
    public int alpha;

    public HorizontalAlphaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        Resources res = context.getResources();
        thumbRadius = res.getDimensionPixelSize(2131166053);
        rippleRadius = res.getDimensionPixelSize(2131166054);
        float thumbStroke = res.getDimension(2131166052);
        trackHeight = res.getDimensionPixelSize(2131166055);

        l_2 shapeBuilder = new l_2();
        shapeBuilder.d(thumbRadius);
        thumb = new h(shapeBuilder.a());
        // The thumb is laid out as a square of side 2 * thumbRadius at the origin; onDraw shifts
        // it by its center minus the radius.
        thumb.setBounds(0, 0, thumbRadius * 2, thumbRadius * 2);
        thumb.p();
        thumb.m(ColorStateList.valueOf
                (c_2.u(context.getTheme(), 2130968830)));
        thumb.l(thumbStroke);

        ripple = (RippleDrawable) context.getDrawable(2131231234);
        // The ripple is configured only when the drawable loaded as a RippleDrawable.
        if (ripple != null) {
            f_2.n(ripple, rippleRadius);
            ripple.setCallback(new ViewDrawableCallback(this));
        }

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(c_2.u(context.getTheme(), 2130968861));
        strokePaint.setStrokeWidth(c_2.m(context.getResources(), 1));

        int trackBg1, trackBg2;
        trackBg1 = context.getColor(2131099704);
        trackBg2 = context.getColor(2131099703);
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setFilterBitmap(true);
        trackPaint.setStyle(Paint.Style.FILL);
        // The checkerboard size is half the track height rounded up, so a track height of 11 gives
        // ceil(5.5) = 6.
        int size = (int) Math.ceil(trackHeight / 2f);
        Bitmap bitmap = CheckerboardFactory.create(size, trackBg1, trackBg2);
        trackPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /**
     * The gradient runs across the content width from the color with its alpha bits cleared
     * (0x80FF0000 becomes 0x00FF0000) to the color as given, including its own alpha. It depends
     * on getWidth, so onSizeChanged rebuilds it.
     */
    public final void updateGradient() {
        fillPaint.setShader(new LinearGradient(getPaddingStart(), 0,
                getWidth() - getPaddingEnd(), 0,
                color & 0x00FFFFFF, color, Shader.TileMode.CLAMP));
    }

    public void setCallback(PickerCallback listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        this.color = color;
        updateGradient();
        invalidate();
    }

    /**
     * Moves the thumb without notifying the listener or touching the model; for example, 128 gives
     * fraction 128 / 255 ≈ 0.502.
     */
    public void setAlpha(int value) {
        alpha = value;
        fraction = value / 255f;
        invalidate();
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        ripple.setState(getDrawableState());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Drawing in translated coordinates starts the repeating checkerboard tiles at the track's
        // own top-left corner rather than the view's.
        canvas.translate(getPaddingStart(), (getHeight() / 2f) - (trackHeight / 2f));
        canvas.drawRoundRect(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), trackHeight,
                trackHeight / 2f, trackHeight / 2f, trackPaint);
        canvas.restore();

        // The gradient is drawn over the checkerboard so its transparent end lets the pattern show
        // through.
        canvas.drawRoundRect(getPaddingStart(), (getHeight() / 2f) - (trackHeight / 2f),
                getWidth() - getPaddingEnd(), (getHeight() / 2f) + (trackHeight / 2f),
                trackHeight / 2f, trackHeight / 2f, fillPaint);
        canvas.drawRoundRect(getPaddingStart(), (getHeight() / 2f) - (trackHeight / 2f),
                getWidth() - getPaddingEnd(), (getHeight() / 2f) + (trackHeight / 2f),
                trackHeight / 2f, trackHeight / 2f, strokePaint);

        // For example, padding 10 on both sides, width 210 and fraction 0.5 give 10 + 0.5 * 190 =
        // 105.
        float thumbX = getPaddingStart() + (fraction * (getWidth() - getPaddingStart() - getPaddingEnd()));
        float thumbY = getHeight() / 2f;

        canvas.save();
        Rect bounds = ripple.getBounds();
        // Offsets by the ripple bounds' center so the ripple is centered on the thumb whatever its
        // bounds are.
        canvas.translate(thumbX - bounds.centerX(), thumbY - bounds.centerY());
        ripple.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(thumbX - thumbRadius, thumbY - thumbRadius);
        thumb.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always exactly the larger of the track height and the ripple diameter; the
        // width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec
                (Math.max(trackHeight, rippleRadius * 2), MeasureSpec.EXACTLY));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the content width, so it is built only once the view has a real size.
        if (w > 0 && h > 0)
            updateGradient();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) ((ThumbFeedback) ((PickerBinding) listener).feedback).onStartTracking();
                setPressed(true);
                // falls through to apply the touch position
            case MotionEvent.ACTION_MOVE:
                // The touch x relative to the content start is divided by the content width; x 105
                // with padding 10 and width 190 gives 0.5.
                float width = getWidth() - getPaddingStart() - getPaddingEnd();
                float fx = event.getX() - getPaddingStart();
                float fraction = a_2.h(fx / width, 0f, 1f);
                // Rounds to the nearest step, so 0.5 gives 127.5 + 0.5 = 128.
                int a = (int) (255f * fraction + 0.5f);
                // An unchanged fraction skips everything. A move that changes the fraction but
                // keeps the rounded alpha redraws the thumb without writing to the model.
                if (fraction != this.fraction) {
                    this.fraction = fraction;
                    if (a != alpha) {
                        alpha = a;
                        if (listener != null) {
                            ColorModel model = (ColorModel) ((ColorHolder) ((PickerBinding) listener).target).color;
                            // The write is skipped when the holder has no model.
                            if (model != null)
                                model.setAlpha(a);
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) ((ThumbFeedback) ((PickerBinding) listener).feedback).onStopTracking();
                setPressed(false);
                invalidate();
                break;
        }
        // Returns true for every event so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();
        // Keeps the ripple's state, pressed included, in step with the view's drawable state.
        ripple.setState(getDrawableState());
    }
}
