/*
 * Provides a hue slider covering 0–360 degrees. It draws a rounded track painted with a rainbow
 * gradient and a round thumb filled with the current hue at full saturation and value. Orientation
 * 0 lays it out horizontally and orientation 1 vertically. A touch position along the track
 * becomes a hue through setHue, which writes it into the linked colour model via the callback,
 * recolours the thumb and redraws. The track gradient is rebuilt in onSizeChanged, and the ripple
 * behind the thumb follows the pressed state through drawableStateChanged.
 */
package com.obritra.views;

import colors.ColorModel;

import shape.EdgeStyle;
import shape.FixedCornerSize;
import shape.RoundShapeDrawable;
import shape.ShapeBuilder;
import shape.ShapeModel;

import binding.PickerBinding;

import palette.ColorPickerHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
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
import com.google.android.gms.internal.measurement.J1_2;
import com.obritra.R;
import com.obritra.util.HueDrawableCallback;

import attrs.HuePickerAttrs;

import corners.CornerStyle;

import edit.ColorEditSession;

import hue.HueChangeListener;

public class HuePickerView extends View {



    /**
     * Must be a PickerBinding, because onTouchEvent and setHue cast it to that type to reach its
     * editor and holder.
     */
    public HueChangeListener callback;



    /**
     * Read from the first styled attribute, defaulting to 0; values other than 0 and 1 draw
     * nothing and leave the measure specs unchanged.
     */
    public final int orientation;
    /**
     * The thumb's radius in pixels; the thumb shape's bounds are twice this on each side.
     */
    public final int thumbSize;

    /**
     * Half of the measured size across the track, which is also handed to the ripple setup.
     */
    public final int thumbPadding;
    /**
     * Reused buffer for computing the thumb colour, always kept at saturation 1 and value 1.
     */
    public final float[] hsvComponents;
    public final RippleDrawable thumbRipple;
    public final int trackThickness;
    public final RoundShapeDrawable thumbShape;
    public final int trackInset;
    /**
     * Hue in degrees; the track maps 0 to its start and 360 to its end.
     */
    public float hue;
    /**
     * Gets its gradient shader in onSizeChanged, so it has none until the view first gets a
     * non-zero size.
     */
    public final Paint trackPaint;



    public HuePickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        // The try/catch recycles the TypedArray even if reading it throws, attaching any failure
        // from recycle to the original exception.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, HuePickerAttrs.huePicker, 0, 0);
        try {
            this.orientation = styledAttrs.getInt(0, 0);
        } catch (Throwable e) {
            if (styledAttrs != null) {
                try {
                    styledAttrs.recycle();
                } catch (Throwable suppressed) {
                    e.addSuppressed(suppressed);
                }
            }
            throw e;
        }
        styledAttrs.recycle();

        Resources res = context.getResources();

        this.thumbSize = res.getDimensionPixelSize(R.dimen.hue_picker_thumb_radius);
        this.thumbPadding = res.getDimensionPixelSize(R.dimen.hue_picker_thumb_padding);

        float thumbStrokeWidth = res.getDimension(R.dimen.hue_picker_thumb_stroke_width);

        this.trackThickness = res.getDimensionPixelSize(R.dimen.hue_picker_track_thickness);
        this.trackInset = res.getDimensionPixelSize(R.dimen.hue_picker_track_inset);

        // reading the static field makes sure the drawable class is initialized before the shape is built
        Object shapeLock = RoundShapeDrawable.LOCK;
        EdgeStyle topEdge = new EdgeStyle(0);
        EdgeStyle rightEdge = new EdgeStyle(0);
        EdgeStyle bottomEdge = new EdgeStyle(0);
        EdgeStyle leftEdge = new EdgeStyle(0);
        // A corner radius equal to thumbSize on bounds of twice thumbSize makes the shape a
        // circle; for example, a radius of 12 on a 24x24 box.
        float cornerRadius = this.thumbSize;
        CornerStyle corner = c_2.c(0);
        ShapeBuilder.normalizeCorner(corner);
        ShapeBuilder.normalizeCorner(corner);
        ShapeBuilder.normalizeCorner(corner);
        ShapeBuilder.normalizeCorner(corner);
        FixedCornerSize topLeftSize = new FixedCornerSize(cornerRadius);
        FixedCornerSize topRightSize = new FixedCornerSize(cornerRadius);
        FixedCornerSize bottomRightSize = new FixedCornerSize(cornerRadius);
        FixedCornerSize bottomLeftSize = new FixedCornerSize(cornerRadius);
        ShapeModel shapeModel = new ShapeModel(0);
        shapeModel.topLeftCorner = corner;
        shapeModel.topRightCorner = corner;
        shapeModel.bottomRightCorner = corner;
        shapeModel.bottomLeftCorner = corner;
        shapeModel.topLeftSize = topLeftSize;
        shapeModel.topRightSize = topRightSize;
        shapeModel.bottomRightSize = bottomRightSize;
        shapeModel.bottomLeftSize = bottomLeftSize;
        shapeModel.topEdge = topEdge;
        shapeModel.rightEdge = rightEdge;
        shapeModel.bottomEdge = bottomEdge;
        shapeModel.leftEdge = leftEdge;
        this.thumbShape = new RoundShapeDrawable(shapeModel);
        int thumbDiameter = this.thumbSize * 2;
        this.thumbShape.setBounds(0, 0, thumbDiameter, thumbDiameter);
        // Called after setBounds so that the shape is built for the final size.
        this.thumbShape.updateShape();
        this.thumbShape.setStrokeWidth(thumbStrokeWidth);

        RippleDrawable rippleDrawable = (RippleDrawable) context.getDrawable(R.drawable.hue_thumb_ripple_background);
        if (rippleDrawable != null) {
            c_2.x(rippleDrawable, thumbPadding);
            // Registers a Drawable.Callback built around this view, so that the ripple's redraw
            // requests reach it.
            rippleDrawable.setCallback(new HueDrawableCallback(this));
            this.thumbRipple = rippleDrawable;
        }
        else {
            // Left null when the ripple drawable resource cannot be loaded.
            this.thumbRipple = null;
        }

        this.hsvComponents = new float[3];
        this.hue = 0f;

        this.trackPaint = new Paint();

        this.trackPaint.setStyle(Paint.Style.FILL);
        // The thumb starts at hue 0 with full saturation and value, which is pure red.
        this.hsvComponents[0] = this.hue;
        this.hsvComponents[1] = 1f;
        this.hsvComponents[2] = 1f;
        this.thumbShape.setFillColor(ColorStateList.valueOf(Color.HSVToColor(this.hsvComponents)));
    }



    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();

        // Pushes pressed and other view states to the ripple so it animates on touch, then
        // redraws.
        if (this.thumbRipple != null) {
            this.thumbRipple.setState(this.getDrawableState());
        }
        this.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RoundShapeDrawable thumbShape = this.thumbShape;
        int thumbSize = this.thumbSize;
        Paint trackPaint = this.trackPaint;
        RippleDrawable thumbRipple = this.thumbRipple;
        int trackThickness = this.trackThickness;
        int trackInset = this.trackInset;
        int orientation = this.orientation;

        if (orientation == 0) {
            // Horizontal track: centred vertically, running from trackInset to width minus
            // trackInset, with a corner radius of half its thickness so that its ends are fully
            // round.
            canvas.drawRoundRect(
                    trackInset,
                    this.getHeight() / 2f - trackThickness / 2f,
                    this.getWidth() - trackInset,
                    this.getHeight() / 2f + trackThickness / 2f,
                    trackThickness / 2f,
                    trackThickness / 2f,
                    trackPaint
            );

            // For example, width 200, inset 10 and hue 180 give 180/360*180+10 = 100, the middle
            // of the track.
            float centerX = this.hue / 360f * (this.getWidth() - (trackInset * 2)) + trackInset;
            float centerY = this.getHeight() / 2f;

            Rect rippleBounds = thumbRipple.getBounds();

            canvas.save();
            // Moves the ripple so that the centre of its bounds lands on the thumb position,
            // whatever those bounds are.
            canvas.translate(centerX - rippleBounds.centerX(), centerY - rippleBounds.centerY());
            thumbRipple.draw(canvas);
            canvas.restore();

            canvas.save();
            // The thumb's bounds start at 0,0, so shifting by thumbSize centres it on the point.
            canvas.translate(centerX - thumbSize, centerY - thumbSize);
            thumbShape.draw(canvas);
            canvas.restore();
        }
        else if (orientation == 1) {
            canvas.drawRoundRect(
                    this.getWidth() / 2f - trackThickness / 2f,
                    trackInset,
                    this.getWidth() / 2f + trackThickness / 2f,
                    this.getHeight() - trackInset,
                    trackThickness / 2f,
                    trackThickness / 2f,
                    trackPaint
            );

            float centerX = this.getWidth() / 2f;
            // In the vertical case hue 0 is at the bottom and 360 at the top; for example, height
            // 200, inset 10 and hue 90 give 200-10-45 = 145.
            float centerY = this.getHeight() - trackInset - (this.hue / 360f * (this.getHeight() - (trackInset * 2)));

            Rect rippleBounds = thumbRipple.getBounds();

            canvas.save();
            canvas.translate(centerX - rippleBounds.centerX(), centerY - rippleBounds.centerY());
            thumbRipple.draw(canvas);
            canvas.restore();

            canvas.save();
            canvas.translate(centerX - thumbSize, centerY - thumbSize);
            thumbShape.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thumbPadding = this.thumbPadding;
        int trackThickness = this.trackThickness;
        int orientation = this.orientation;

        if (orientation == 0) {
            // The size across the track is forced to exactly max(thickness, 2*thumbPadding), for
            // example max(8, 40) = 40, while the size along the track keeps the parent's spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(trackThickness, thumbPadding * 2), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else if (orientation == 1) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(trackThickness, thumbPadding * 2), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width or height leaves the existing shader as it is.
        if (w > 0 && h > 0) {
            // 121 colour stops: 120 hues at 3 degree steps, plus a final stop that repeats the
            // first so the gradient returns to red at 360.
            int[] colors = new int[120 + 1];
            float[] hsv = new float[3];

            hsv[1] = 1f;
            hsv[2] = 1f;

            for (int i = 0; i < 120; i++) {
                hsv[0] = 360f * i / 120;
                colors[i] = Color.HSVToColor(hsv);
            }

            colors[120] = colors[0];

            Paint paint = this.trackPaint;
            int trackInset = this.trackInset;
            int orientation = this.orientation;

            if (orientation == 0) {
                // A null positions array spaces the stops evenly; this gradient runs left to right
                // between the insets, and the vertical one runs bottom to top, matching the thumb
                // mapping in onDraw.
                Shader shader = new LinearGradient(trackInset, 0, this.getWidth() - trackInset, 0, colors, null, Shader.TileMode.CLAMP);
                paint.setShader(shader);
            }
            else if (orientation == 1) {
                Shader shader = new LinearGradient(0, this.getHeight() - trackInset, 0, trackInset, colors, null, Shader.TileMode.CLAMP);
                paint.setShader(shader);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Pressing triggers drawableStateChanged for the ripple, and begin opens an edit on
            // the editor; the code then falls through below the switch to take the hue from the
            // touch point.
            case MotionEvent.ACTION_DOWN -> {
                this.setPressed(true);

                HueChangeListener callback = this.callback;
                if (callback != null) {
                    ((ColorEditSession) ((PickerBinding) callback).editor).begin();
                }
            }
            case MotionEvent.ACTION_MOVE -> {
                // the hue is updated below, as for ACTION_DOWN
            }
            // Lift or cancel closes the edit session and returns early, so the final position does
            // not set the hue again.
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                HueChangeListener callback = this.callback;
                if (callback != null) {
                    ((ColorEditSession) ((PickerBinding) callback).editor).end();
                }
                this.setPressed(false);
                this.invalidate();
                return true;
            }
            // Any other action is consumed without changing the hue.
            default -> {
                return true;
            }
        }

        int orientation = this.orientation;
        int trackInset = this.trackInset;

        if (orientation == 0) {
            // The fraction of the way along the track between the insets; for example, x 110,
            // width 200 and inset 10 give 100/180 ≈ 0.56, about 200 degrees.
            float value = (float) (event.getX() - trackInset) / (this.getWidth() - (trackInset * 2));
            this.setHue(360f * J1_2.e(value, 0f, 1f));
        }
        else if (orientation == 1) {
            // The y axis is flipped so that the bottom of the track is 0 and the top is 1.
            float value = (float) (this.getHeight() - event.getY() - trackInset) / (this.getHeight() - (trackInset * 2));
            this.setHue(360f * J1_2.e(value, 0f, 1f));
        }
        return true;
    }

    @Override
    public final void refreshDrawableState() {
        super.refreshDrawableState();

        // Copies the current drawable state to the ripple again and redraws.
        this.thumbRipple.setState(this.getDrawableState());
        this.invalidate();
    }



    public void setCallback(HueChangeListener callback) {
        this.callback = callback;
    }

    /**
     * Only a changed value does anything. The new hue goes first to the holder's colour model and
     * its hueView, then to this view's thumb colour and a redraw.
     */
    public void setHue(float hue) {
        if (this.hue != hue) {
            this.hue = hue;
            HueChangeListener callback = this.callback;

            if (callback != null) {
                ColorPickerHolder holder = (ColorPickerHolder) ((PickerBinding) callback).holder;
                ColorModel model = (ColorModel) holder.colorModel;
                // A hue outside 0–360 leaves the model untouched but still reaches hueView and the
                // thumb.
                if (hue >= 0f && hue <= 360f) {
                    int previousMode = model.mode;
                    // switch the model to its HSV form before changing the hue
                    if (previousMode != 1) {
                        // colorToHSV fills model.hsv from the current colour, so the saturation
                        // and value it already had are kept when only the hue is replaced.
                        Color.colorToHSV(model.color, model.hsv);
                        model.mode = 1;
                    }
                    float[] modelHsv = model.hsv;
                    float previousHue = modelHsv[0];
                    modelHsv[0] = hue;
                    // Listeners are notified only if the model switched mode or its hue actually
                    // changed.
                    if (previousMode != model.mode || previousHue != hue) {
                        model.notifyChanged();
                    }
                }
                // If hueView is this view, the nested call returns at once, because this.hue was
                // already set above and the equality check stops it.
                holder.hueView.setHue(hue);
            }

            this.hsvComponents[0] = this.hue;
            this.hsvComponents[1] = 1f;
            this.hsvComponents[2] = 1f;
            // The thumb shows the hue at full saturation and value, no matter what the model's own
            // saturation and value are.
            this.thumbShape.setFillColor(ColorStateList.valueOf(Color.HSVToColor(this.hsvComponents)));
            this.invalidate();
        }
    }
}
