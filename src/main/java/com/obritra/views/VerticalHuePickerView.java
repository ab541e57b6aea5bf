/*
 * Draws a vertical hue slider from 0 at the top to 360 at the bottom over a full-spectrum
 * gradient. The thumb is filled with the current hue at full saturation and value. setHue is
 * shared by touch handling and outside callers. When the hue differs and a listener is set, it
 * writes the hue into the ColorModel of the HueHolder reached through the listener, cast to
 * PickerBinding. It converts that model's color into its hsv array first when its mode is not 1,
 * then forwards the hue to the holder's colorView. It always recolors the thumb and redraws. The
 * width is forced, and the gradient is rebuilt whenever the size changes.
 */
package com.obritra.views;

import J3.h;
import J3.l_2;

import N2.a_2;

import P2.f_2;

import model.ColorModel;

import ui.HueHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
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

import com.obritra.util.ViewDrawableCallback;

import touch.ThumbFeedback;

import binding.PickerBinding;

import callbacks.HuePickerCallback;

public class VerticalHuePickerView extends View {

    public final h thumb;
    public final RippleDrawable ripple;
    public final Paint trackPaint;
    /**
     * In degrees; onDraw maps 0 to the top of the padded track and 360 to its bottom.
     */
    public float hue;
    public final int thumbRadius, trackWidth, rippleRadius, trackPadding;

    public HuePickerCallback listener;
    /**
     * Reused for each thumb color, with saturation and value always 1 so the thumb shows the pure
     * hue.
     */
    public final float[] hsvBuffer;

    public VerticalHuePickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        Resources res = context.getResources();
        thumbRadius = res.getDimensionPixelSize(2131165386);
        rippleRadius = res.getDimensionPixelSize(2131165387);
        float thumbStroke = res.getDimension(2131165385);
        trackWidth = res.getDimensionPixelSize(2131165388);
        trackPadding = res.getDimensionPixelSize(2131165389);

        l_2 shapeBuilder = new l_2();
        shapeBuilder.d(thumbRadius);
        thumb = new h(shapeBuilder.a());
        thumb.setBounds(0, 0, thumbRadius * 2, thumbRadius * 2);
        thumb.p();
        thumb.l(thumbStroke);

        ripple = (RippleDrawable) context.getDrawable(2131231239);
        if (ripple != null) {
            f_2.n(ripple, rippleRadius);
            ripple.setCallback(new ViewDrawableCallback(this));
        }

        hsvBuffer = new float[3];
        hue = 0;
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        hsvBuffer[0] = hue;
        hsvBuffer[1] = 1;
        hsvBuffer[2] = 1;
        thumb.m(ColorStateList.valueOf
                (Color.HSVToColor(hsvBuffer)));
    }

    public void setCallback(HuePickerCallback listener) {
        this.listener = listener;
    }

    public void setHue(float hue) {
        // Setting the same hue again does nothing: no model write, no forwarding and no redraw.
        if (this.hue != hue) {
            this.hue = hue;
            if (listener != null) {
                HueHolder holder = (HueHolder) ((PickerBinding) listener).target;
                ColorModel model = (ColorModel) holder.color;
                // switches the model to HSV if needed and notifies only on a real change
                if (hue >= 0 && hue <= 360) {
                    // Converting the model's color first keeps its saturation and value when only
                    // the hue is replaced.
                    int oldMode = model.mode;
                    if (oldMode != 1) {
                        Color.colorToHSV(model.color, model.hsv);
                        model.mode = 1;
                    }
                    float[] hsv = model.hsv;
                    float oldHue = hsv[0];
                    hsv[0] = hue;
                    // Notifies when the mode switched or the hue differs; writing the hue the
                    // model already holds in mode 1 stays silent.
                    if (oldMode != model.mode || oldHue != hue)
                        model.notifyChanged();
                }
                // colorView is updated even when the hue falls outside 0 to 360 and the model
                // write was skipped.
                holder.colorView.setHue(hue);
            }
            hsvBuffer[0] = this.hue;
            hsvBuffer[1] = 1;
            hsvBuffer[2] = 1;
            thumb.m(ColorStateList.valueOf
                    (Color.HSVToColor(hsvBuffer)));
            invalidate();
        }
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        ripple.setState(getDrawableState());
        // Redraws so the ripple and thumb reflect the new state.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect((getWidth() / 2f) - (trackWidth / 2f), trackPadding,
                (getWidth() / 2f) + (trackWidth / 2f), getHeight() - trackPadding,
                trackWidth / 2f, trackWidth / 2f, trackPaint);

        float thumbX = getWidth() / 2f;
        // Height 380, padding 10 and hue 180 give 10 + 0.5 * 360 = 190.
        float thumbY = trackPadding + ((hue / 360f) * (getHeight() - (trackPadding * 2)));

        canvas.save();
        Rect bounds = ripple.getBounds();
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
        widthMeasureSpec = MeasureSpec.makeMeasureSpec
                (Math.max(trackWidth, rippleRadius * 2), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // There are 121 stops: hues 0, 3, and so on up to 357 at 360 * i / 120, plus a last
            // stop equal to the first so the bottom returns to the hue-0 color, matching hue 360.
            int[] colors = new int[121];
            float[] hsv = new float[3];
            hsv[1] = 1;
            hsv[2] = 1;
            for (int i = 0; i < 120; i++) {
                hsv[0] = 360f * i / 120;
                colors[i] = Color.HSVToColor(hsv);
            }
            colors[120] = colors[0];
            // Null positions spread the stops evenly over the padded height, in line with the
            // mapping in onDraw.
            trackPaint.setShader(new LinearGradient(0,
                    trackPadding, 0, getHeight() - trackPadding,
                    colors, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) ((ThumbFeedback) ((PickerBinding) listener).feedback).onStartTracking();
                // falls through to apply the touch position
            case MotionEvent.ACTION_MOVE:
                float height = getHeight() - (trackPadding * 2);
                float fy = event.getY() - trackPadding;
                // The touch fraction is scaled to degrees, so fy 90 of a height of 180 gives 180;
                // setHue then handles the model, the forwarding and the redraw.
                setHue(a_2.h(fy / height, 0, 1) * 360f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) ((ThumbFeedback) ((PickerBinding) listener).feedback).onStopTracking();
                setPressed(false);
                invalidate();
                break;
        }
        // Every event is consumed so the view keeps the whole drag after ACTION_DOWN.
        return true;
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();
        ripple.setState(getDrawableState());
        invalidate();
    }
}
