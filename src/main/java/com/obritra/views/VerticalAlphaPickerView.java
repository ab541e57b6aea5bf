/*
 * Draws a vertical alpha slider with the opaque color at the top and the transparent color at the
 * bottom, over a checkerboard with an outline. The track is inset by trackPadding at both ends.
 * The thumb is filled with the current color at the current alpha, over a checkerboard circle, so
 * its fill previews the result. Touches map y to fraction and alpha, and a ColorPickerListener is
 * called directly for start, alpha changes and stop. setColor and setAlpha update the gradient and
 * the thumb fill without calling the listener. The width is forced to fit the track and the
 * ripple.
 */
package com.obritra.views;

import J3.h;
import J3.l_2;

import N2.a_2;

import P2.f_2;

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
import com.obritra.util.ColorPickerListener;
import com.obritra.util.CheckerboardFactory;
import com.obritra.util.ViewDrawableCallback;

public class VerticalAlphaPickerView extends View {

    public final h thumb;
    public final RippleDrawable ripple;
    public final Paint trackPaint, fillPaint, strokePaint;
    /**
     * Starts as red at alpha 128, with fraction 128 / 255 ≈ 0.502 set to match in the constructor.
     */
    public int color, alpha;
    public float fraction;
    /**
     * trackPadding insets the track at the top and bottom, so the usable height is getHeight()
     * minus twice that padding.
     */
    public final int thumbRadius, trackWidth, rippleRadius, trackPadding;

    public ColorPickerListener listener;

    public VerticalAlphaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        Resources res = context.getResources();
        thumbRadius = res.getDimensionPixelSize(2131166053);
        rippleRadius = res.getDimensionPixelSize(2131166054);
        float thumbStroke = res.getDimension(2131166052);
        trackWidth = res.getDimensionPixelSize(2131166055);
        trackPadding = res.getDimensionPixelSize(2131166056);

        l_2 shapeBuilder = new l_2();
        shapeBuilder.d(thumbRadius);
        thumb = new h(shapeBuilder.a());
        thumb.setBounds(0, 0, thumbRadius * 2, thumbRadius * 2);
        thumb.p();
        // This white fill is replaced by updateThumbColor at the end of the constructor.
        thumb.m(ColorStateList.valueOf(Color.WHITE));
        thumb.l(thumbStroke);
        thumb.r(c_2.l(res, 1.5f));
        thumb.q(ColorStateList.valueOf
                (c_2.u(context.getTheme(), 2130968861)));

        ripple = (RippleDrawable) context.getDrawable(2131231238);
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
        strokePaint.setStrokeWidth((int) c_2.m(context.getResources(), 1.5f));
        strokePaint.setColor(c_2.u(context.getTheme(), 2130968861));

        int trackBg1, trackBg2;
        trackBg1 = context.getColor(2131099704);
        trackBg2 = context.getColor(2131099703);
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setFilterBitmap(true);
        trackPaint.setStyle(Paint.Style.FILL);
        // The checkerboard size is half the track width rounded up, the same rule the horizontal
        // picker applies to its height.
        int size = (int) Math.ceil(trackWidth / 2f);
        Bitmap bitmap = CheckerboardFactory.create(size, trackBg1, trackBg2);
        trackPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        color = Color.RED;
        alpha = 128;
        fraction = alpha / 255f;
        // Brings the thumb fill in line with the default red at alpha 128.
        updateThumbColor();
    }

    /**
     * Runs vertically from the opaque color at the top of the padded track to the alpha-cleared
     * color at its bottom, matching the inverted fraction.
     */
    public final void updateGradient() {
        fillPaint.setShader(new LinearGradient(0, trackPadding,
                0, getHeight() - trackPadding,
                color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    public void setCallback(ColorPickerListener listener) {
        this.listener = listener;
    }
    public void setColor(int color) {
        this.color = color;
        updateGradient();
        updateThumbColor();
        invalidate();
    }

    public void setAlpha(int value) {
        alpha = value;
        fraction = value / 255f;
        updateThumbColor();
        invalidate();
    }

    /**
     * Uses only the RGB of color with the picker's own alpha; color 0xFFFF0000 at alpha 128 gives
     * 0x80FF0000.
     */
    public final void updateThumbColor() {
        ColorStateList tint = ColorStateList.valueOf(Color.argb
                (alpha, Color.red(color), Color.green(color), Color.blue(color)));
        thumb.m(tint);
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
        // Translating first starts the checkerboard tiles at the track's top-left corner.
        canvas.translate((getWidth() / 2f) - (trackWidth / 2f), trackPadding);
        canvas.drawRoundRect(0, 0, trackWidth, getHeight() - (trackPadding * 2),
                trackWidth / 2f, trackWidth / 2f, trackPaint);
        canvas.restore();

        canvas.drawRoundRect((getWidth() / 2f) - (trackWidth / 2f), trackPadding,
                (getWidth() / 2f) + (trackWidth / 2f), getHeight() - trackPadding,
                trackWidth / 2f, trackWidth / 2f, fillPaint);
        canvas.drawRoundRect((getWidth() / 2f) - (trackWidth / 2f), trackPadding,
                (getWidth() / 2f) + (trackWidth / 2f), getHeight() - trackPadding,
                trackWidth / 2f, trackWidth / 2f, strokePaint);

        float thumbX = getWidth() / 2f;
        // The axis is inverted so fraction 1 sits at the top; height 200, padding 10 and fraction
        // 0.25 give 10 + 0.75 * 180 = 145.
        float thumbY = trackPadding + ((1 - fraction) * (getHeight() - (trackPadding * 2)));

        canvas.save();
        Rect bounds = ripple.getBounds();
        canvas.translate(thumbX - bounds.centerX(), thumbY - bounds.centerY());
        ripple.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.translate(thumbX, thumbY);
        // The checkerboard circle under the thumb shows through a translucent fill, so low alpha
        // reads as transparent.
        canvas.drawCircle(0, 0, thumbRadius, trackPaint);

        // The thumb bounds start at 0,0, so shifting back by the radius centers it on the point
        // drawn above.
        canvas.translate(-thumbRadius, -thumbRadius);
        thumb.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to exactly the larger of the track width and the ripple diameter; height
        // comes from the parent.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec
                (Math.max(trackWidth, rippleRadius * 2), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0)
            updateGradient();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTracking();
                setPressed(true);
                // falls through to apply the touch position
            case MotionEvent.ACTION_MOVE:
                float height = getHeight() - (trackPadding * 2);
                float fy = event.getY() - trackPadding;
                // Inverted so the top gives 1; fy 45 of a height of 180 gives 1 - 0.25 = 0.75.
                float fraction = a_2.h(1.0f - (fy / height), 0f, 1f);
                // Rounds to the nearest of 0 to 255, so 0.75 gives 191.25 + 0.5, truncated to 191.
                int a = (int) (255f * fraction + 0.5f);
                if (fraction != this.fraction) {
                    this.fraction = fraction;
                    // The listener and the thumb fill are updated only when the rounded alpha
                    // changes, while any fraction change still redraws the thumb.
                    if (a != alpha) {
                        alpha = a;
                        if (listener != null)
                            listener.onAlphaChanged(a);
                        updateThumbColor();
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTracking();
                setPressed(false);
                invalidate();
                break;
        }
        // Consuming every event keeps the drag coming to this view after ACTION_DOWN.
        return true;
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();
        ripple.setState(getDrawableState());
    }
}
