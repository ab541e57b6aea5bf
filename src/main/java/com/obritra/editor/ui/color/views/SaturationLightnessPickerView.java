/*
 * Presents a two-axis color picker: the track shows a plane of colors with one channel held fixed,
 * and the thumb position edits the other two channels of a shared ComplexColor. The integer mode
 * chooses the axes. Mode 0 is HSL saturation by lightness at a fixed hue, and mode 1 is HSV
 * saturation by value. Mode 2 is hue by HSL saturation at a fixed lightness, mode 3 is hue by
 * lightness at a fixed saturation, and mode 4 is hue by lightness at full saturation. Touches
 * become 0..1 values, acceptValue writes them into the color, and onValueChanged forwards the
 * color to the callback and the floating preview. The background bitmap is refilled by
 * ColorUtils.fillColorPlane only when the track size, mode, fixed channel or layout direction
 * changes.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.obritra.editor.color.ColorUtils;
import com.obritra.editor.color.ComplexColor;

import unnamed.ColorPickerCallback;
import unnamed.ColorPickerStyleable;
import unnamed.ColorPickerThumbView;
import unnamed.MathUtils;

public class SaturationLightnessPickerView extends ColorPickerThumbView {
    /**
     * The largest float below 360, used as the hue when x reaches 1, which keeps hue within [0,
     * 360) for a touch at the far edge.
     */
    public static final float MAX_HUE = Math.nextAfter(360f, 0);
    public final ComplexColor color = new ComplexColor();
    public final PointF previewPoint = new PointF();
    public final RectF trackRect = new RectF();
    /**
     * Axis layout, 0 to 4; any other value behaves like 0 in every switch of this class.
     */
    public final int mode;
    public ColorPickerCallback callback;
    public ColorPreviewView colorPreview;
    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    public final Paint paint2 = new Paint();
    /**
     * Fixed-channel value, mode and layout direction of the last successful bitmap fill, compared
     * in updateBitmap to skip redundant refills.
     */
    public float lastFixedValue;
    public int lastMode;
    public int lastLayoutDirection;

    public SaturationLightnessPickerView(Context context) throws Exception {
        this(context, null);
    }

    public SaturationLightnessPickerView(Context context, int mode) throws Exception {
        this(context, null, 0, 0, mode);
    }

    public SaturationLightnessPickerView(Context context, AttributeSet attrs) throws Exception {
        this(context, attrs, 0);
    }

    public SaturationLightnessPickerView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        this(context, attrs, defStyleAttr, 0);
    }

    public SaturationLightnessPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws Exception {
        this(context, attrs, defStyleAttr, defStyleRes, -1);
    }

    public SaturationLightnessPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int mode) throws Exception {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Turns off bitmap filtering when the plane is scaled into trackRect in onDraw.
        paint2.setFilterBitmap(false);

        // read mode from xml, override if needed
        if (mode >= 0) {
            this.mode = mode;
        } else {
            // Reached with mode -1, which every shorter constructor passes; index 0 of the
            // styleable array supplies the mode and defaults to 0 when unset.
            try (TypedArray ta = context.obtainStyledAttributes(attrs, ColorPickerStyleable.saturationLightnessPicker, defStyleAttr, defStyleRes)) {
                this.mode = ta.getInt(0, 0);
            }
        }

        // Sentinel values, so the cache check in updateBitmap fails until a fill has succeeded.
        lastFixedValue = Float.NaN;
        lastMode = -1;
        lastLayoutDirection = -1;
    }

    /**
     * Returns the channel that stays constant across the plane for the current mode; mode 4
     * reports saturation as 1 instead of reading it from the color.
     */
    private float getFixedValue() {
        ComplexColor color = this.color;
        switch (mode) {
            default:
            case 0:
                return color.getHslHue();
            case 1:
                return color.getHsvHue();
            case 2:
                return color.getHslLightness();
            case 3:
                return color.getHslSaturation();
            case 4:
                return 1f;
        }
    }

    /**
     * Maps the 0..1 values onto trackRect. x runs from the left edge in LTR and from the right
     * edge in RTL, and y runs from the bottom (0) to the top (1). For a rect spanning 10..110
     * horizontally, x = 0.25 lands at 35 in LTR and at 85 in RTL.
     */
    @Override
    public final void fillThumbPosition(PointF out) {
        float x = (float) getXValue();
        float y = (float) getYValue();
        // the Y axis is inverted since (0,0) is the top left corner
        boolean ltr = getLayoutDirection() == LAYOUT_DIRECTION_LTR;
        RectF rect = trackRect;
        out.x = MathUtils.lerp(x, ltr ? rect.left : rect.right, ltr ? rect.right : rect.left);
        out.y = MathUtils.lerp(y, rect.bottom, rect.top);
    }

    /**
     * Inverse of fillThumbPosition with the same direction handling; results are clamped, so a
     * drag past the track edge pins the value at 0 or 1.
     */
    @Override
    public final void convertTouchToValue(PointF in, PointF out) {
        boolean ltr = getLayoutDirection() == LAYOUT_DIRECTION_LTR;
        RectF rect = trackRect;
        out.x = MathUtils.clamp(MathUtils.inverseLerp(in.x, ltr ? rect.left : rect.right, ltr ? rect.right : rect.left), 0, 1);
        out.y = MathUtils.clamp(MathUtils.inverseLerp(in.y, rect.bottom, rect.top), 0, 1);
    }

    /**
     * Ends the gesture for the listener and hides the floating preview.
     */
    @Override
    public final void onTouchEnd() {
        if (callback != null) {
            callback.onTouchEnd();
        }

        if (colorPreview != null) {
            colorPreview.shown = false;
            colorPreview.invalidate();
        }
    }

    @Override
    public final void onTouchStart() {
        if (callback != null) {
            callback.onTouchStart();
        }
    }

    /**
     * Reports the edited color first, then moves the preview to the thumb; previewPoint is reused,
     * so each move allocates no PointF.
     */
    @Override
    public final void onValueChanged() {
        ColorPickerCallback callback = this.callback;
        ComplexColor color = this.color;

        if (callback != null) {
            callback.onValueChanged(color);
        }

        if (colorPreview != null) {
            PointF pos = previewPoint;
            fillThumbPosition(pos);
            colorPreview.showAt(color, pos.x, pos.y, this);
        }
    }

    /**
     * Writes the axis values into color and reports whether either one differed. The comparison
     * runs before the setter, so it sees the old values. Hue modes scale x by 360: x = 0.5 gives
     * hue 180, and x = 1 gives MAX_HUE. The off-axis channel is read back from the color, except
     * in mode 4, where saturation is forced to 1 and a change to it also counts.
     */
    @Override
    public final boolean acceptValue(double xValue, double yValue) {
        float fx = (float) xValue;
        float fy = (float) yValue;
        boolean changed = false;
        ComplexColor color = this.color;
        switch (mode) {
            default:
            case 0:
                changed = color.getHslSaturation() != fx || color.getHslLightness() != fy;
                color.setHsl(color.getHslHue(), fx, fy);
                break;
            case 1:
                changed = color.getHsvSaturation() != fx || color.getHsvValue() != fy;
                color.setHsv(color.getHsvHue(), fx, fy);
                break;
            case 2:
                float h2   = fx >= 1f ? MAX_HUE : fx * 360f;
                changed    = color.getHslHue() != h2 || color.getHslSaturation() != fy;
                color.setHsl(h2, fy, color.getHslLightness());
                break;
            case 3:
                float h3   = fx >= 1f ? MAX_HUE : fx * 360f;
                changed    = color.getHslHue() != h3 || color.getHslLightness() != fy;
                color.setHsl(h3, color.getHslSaturation(), fy);
                break;
            case 4:
                float s4   = fx >= 1f ? MAX_HUE : fx * 360f;
                changed    = color.getHslHue() != s4 || color.getHslSaturation() != 1f || color.getHslLightness() != fy;
                color.setHsl(s4, 1f, fy);
                break;
        }
        return changed;
    }

    @Override
    public RectF getTrackRect() {
        return trackRect;
    }

    /**
     * Hue modes return hue divided by 360, the inverse of the scaling in acceptValue.
     */
    @Override
    public double getXValue() {
        ComplexColor c = this.color;
        switch (mode) {
            case 1:
                return c.getHsvSaturation();
            case 2:
            case 3:
            case 4:
                return c.getHslHue() / 360.0;
            default:
            case 0:
                return c.getHslSaturation();
        }
    }

    /**
     * Modes 3 and 4 fall to the default branch and return HSL lightness, which is the channel
     * acceptValue writes from y for them.
     */
    @Override
    public double getYValue() {
        ComplexColor c = this.color;
        switch (mode) {
            default:
            case 0:
                return c.getHslLightness();
            case 1:
                return c.getHsvValue();
            case 2:
                return c.getHslSaturation();
        }
    }

    /**
     * Keeps the track bitmap in step with the color plane. The existing bitmap is reused when only
     * the fixed channel, mode or direction changed. It is recycled and reallocated only when the
     * rounded track size changed, and sizes are clamped to at least 1 pixel. The cache keys are
     * recorded only when fillColorPlane returns true, so a failed fill is retried on the next
     * call.
     */
    public final void updateBitmap() {
        RectF rect = trackRect;
        if (rect.isEmpty()) {
            return;
        }

        int w = Math.max(1, Math.round(rect.width()));
        int h = Math.max(1, Math.round(rect.height()));
        float fixedValue = getFixedValue();
        final int mode = this.mode;
        final int dir = getLayoutDirection();
        if (bitmap != null && w == bitmapWidth && h == bitmapHeight && mode == lastMode && Float.compare(fixedValue, lastFixedValue) == 0 && dir == lastLayoutDirection) {
            return;
        }

        Bitmap bitmap = this.bitmap;
        if (bitmap == null || w != bitmapWidth || h != bitmapHeight) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.bitmap = bitmap;
            bitmapWidth = w;
            bitmapHeight = h;
        }

        if (ColorUtils.fillColorPlane(bitmap, mode, fixedValue, dir == LAYOUT_DIRECTION_RTL)) {
            lastFixedValue = fixedValue;
            lastMode = mode;
            lastLayoutDirection = dir;
        }
    }

    /**
     * Recycling and nulling the bitmap makes the next updateBitmap allocate a new one if the view
     * is attached again.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on every draw; the cache check in updateBitmap returns early when nothing relevant
        // changed.
        updateBitmap();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, trackRect, paint2);
        }

        // the thumb is drawn on top of the bitmap
        drawThumb(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are skipped, which leaves trackRect as it was.
        if (w > 0 && h > 0) {
            int margin = activeRadius;
            // Insets the track by activeRadius on every side: a 200 by 100 view with activeRadius
            // 12 gets a track of 12..188 by 12..88.
            trackRect.set(margin, margin, w - margin, h - margin);
            updateBitmap();
        }
    }

    public void setCallback(ColorPickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Fills this view's own color object from the argument instead of storing the argument, then
     * refreshes the plane and redraws; the callback is not notified.
     */
    public void setColor(ComplexColor color) {
        this.color.copyFrom(color);

        // update UI immediately
        updateBitmap();
        invalidate();
    }

    public void setColorPreviewView(ColorPreviewView view) {
        this.colorPreview = view;
    }
}
