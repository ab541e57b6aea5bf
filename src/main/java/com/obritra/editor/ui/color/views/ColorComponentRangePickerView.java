/*
 * Lets the user choose a range of one colour component with two thumbs on a single track. That
 * component can be opacity, red, green, blue, HSV hue, saturation or value. The ends of the range
 * are two ComplexColor objects. Each colour's component, scaled to 0..1 by getComponentValue, sets
 * where its thumb sits, and a drag writes the touched position back through applyComponentValue.
 * orderColors keeps color1 at or below color2 by swapping the objects and the active thumb index
 * together. onSizeChanged must give the track a size before onDraw can rebuild the gradient
 * (lazily, while gradientValid is false) and place both thumbs from the colours on each frame.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obritra.editor.color.ColorUtils;
import com.obritra.editor.color.ComplexColor;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.ColorPickerStyleable;
import unnamed.MathUtils;
import unnamed.RangeCallback;

/**
 * Horizontal tracks have their low end at the left under LTR and at the right under RTL; vertical
 * tracks always have it at the bottom.
 */
public class ColorComponentRangePickerView extends View {

    /**
     * Read once from the styled attributes, and final, so a view keeps its orientation for life.
     */
    public final int orientation;
    /**
     * Thumb centres are recomputed by positionThumb before each draw and on each touch down, so
     * they are not trusted across layout or colour changes.
     */
    public final PointF thumb1Point;
    public final PointF thumb2Point;
    /**
     * Half-disc radius of an idle thumb; the thumb being dragged is drawn with thumbPressedRadius
     * instead.
     */
    public final int thumbRadius;
    public final int thumbPressedRadius;
    public final int primaryColor;
    public final int outlineColor;
    public final Paint thumbPaint;
    /**
     * Width of the outline band left around each thumb's filled inner half-disc in onDraw.
     */
    public final int ringWidth;
    /**
     * The full rounded track as drawn, trackThickness thick and centred across the view.
     */
    public final RectF trackBounds;
    /**
     * trackBounds shrunk by half the thickness along the axis, so its ends are the centres of the
     * rounded caps; thumb centres, the gradient and touch mapping all treat this span as 0..1.
     */
    public final RectF trackRect;
    public final int trackThickness;
    /**
     * Room kept for a thumb beyond the track, equal to the pressed radius, so a pressed thumb at
     * either end still fits; onMeasure and onSizeChanged both use it.
     */
    public final int thumbExtent;
    public final Paint trackStrokePaint;

    /**
     * -1 when no thumb is dragged, 0 for color1's thumb, 1 for color2's; chosen on touch down and
     * flipped by orderColors when the colours swap.
     */
    public int activeThumb;
    /**
     * Low end of the range; orderColors keeps its component value at or below color2's.
     */
    public ComplexColor color1;
    public ComplexColor color2;
    /**
     * Receives onValueChanged when a touch event changes a colour or their order, and
     * onTouchReleased when a gesture that had an active thumb ends; may be null.
     */
    public RangeCallback callback;
    /**
     * 0 opacity, 1 red, 2 green, 3 blue, 4 HSV hue, 5 saturation, 6 value; any other number reads
     * as 0 and cannot be written.
     */
    public int component;
    /**
     * Created by the first buildGradient call; onDraw fills the track with it only for components
     * 4 to 6.
     */
    public Paint trackPaint;
    /**
     * Cleared whenever track geometry, the component or a colour the gradient is built from
     * changes; updateGradient rebuilds only while it is false.
     */
    public boolean gradientValid;

    /**
     * @param context The Context the view is running in, through which it can access the current theme,
     *                resources, etc.
     */
    public ColorComponentRangePickerView(Context context) {
        this(context, null);
    }

    /**
     * @param context The Context the view is running in, through which it can access the current theme,
     *                resources, etc.
     */
    public ColorComponentRangePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context The Context the view is running in, through which it can access the current theme,
     *                resources, etc.
     */
    public ColorComponentRangePickerView(
        Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorComponentRangePickerView(
        Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Attribute index 1 is the orientation, index 0 the component
        try (TypedArray a = context.obtainStyledAttributes(
            attrs, ColorPickerStyleable.RANGE_PICKER, defStyleAttr, defStyleRes)) {
            // With no attributes set, the track is horizontal and edits component 1, red.
            orientation = a.getInt(1, LinearLayout.HORIZONTAL);
            component = a.getInt(0, 1);
        }

        color1 = new ComplexColor();
        color2 = new ComplexColor();
        // This runs while activeThumb still holds the int default 0, so a swap here would flip it;
        // the assignment to -1 at the end of the constructor overrides that.
        orderColors();

        thumb1Point = new PointF();
        thumb2Point = new PointF();
        PointF trackEndPne = new PointF();
        Resources res = context.getResources();
        thumbRadius = res.getDimensionPixelSize(R.dimen.color_picker_thumb_radius);
        thumbPressedRadius = res.getDimensionPixelSize(R.dimen.color_picker_thumb_pressed_radius);
        primaryColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), android.R.attr.colorPrimary);
        outlineColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutline);
        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        ringWidth = AndroidUtils.dimensionToPixels(res, 1.5f);
        thumbExtent = thumbPressedRadius;
        Path fillArea = new Path();

        trackBounds = new RectF();
        trackRect = new RectF();

        trackThickness = res.getDimensionPixelSize(R.dimen.color_component_picker_track_thickness);
        int trackBgColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorSecondaryContainer);
        Paint trackBgPaint = new Paint();
        trackBgPaint.setStyle(Paint.Style.FILL);
        trackBgPaint.setAntiAlias(true);
        trackStrokePaint = new Paint();
        trackStrokePaint.setAntiAlias(true);
        trackStrokePaint.setStyle(Paint.Style.STROKE);
        trackStrokePaint.setColor(AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutline));
        trackStrokePaint.setStrokeWidth(AndroidUtils.dimensionToPixels(context.getResources(), 1.0f));
        activeThumb = -1;
    }

    /**
     * Maps the colour's component fraction onto trackRect along the axis and centres the point
     * across it with fraction 0.5, following the same direction rules as the gradient and touch
     * mapping. Example: a horizontal LTR track from 12 to 212 and a value of 0.25 give x = 62.
     */
    public final void positionThumb(ComplexColor color, PointF pt) {
        RectF trackRect = getTrackRect();
        int layoutDirection = getLayoutDirection();

        if (orientation == LinearLayout.HORIZONTAL) {
            double f = getComponentValue(color);
            pt.x = (float)MathUtils.lerp(
                f,
                layoutDirection == View.LAYOUT_DIRECTION_LTR
                    ? trackRect.left
                    : trackRect.right,
                layoutDirection == View.LAYOUT_DIRECTION_LTR
                    ? trackRect.right
                    : trackRect.left);
        }
        else {
            pt.x = (float)MathUtils.lerp(
                0.5,
                layoutDirection == View.LAYOUT_DIRECTION_LTR
                    ? trackRect.left
                    : trackRect.right,
                layoutDirection == View.LAYOUT_DIRECTION_LTR
                    ? trackRect.right
                    : trackRect.left);
        }
        if (orientation == LinearLayout.VERTICAL) {
            double f = getComponentValue(color);
            pt.y = (float)MathUtils.lerp(f, trackRect.bottom, trackRect.top);
        }
        else {
            pt.y = (float)MathUtils.lerp(0.5, trackRect.bottom, trackRect.top);
        }
    }

    /**
     * Android arc angles start at 3 o'clock and grow clockwise, so start -90 with sweep 180 fills
     * the right half and start 90 (reverse) fills the left half. Because useCenter is false and
     * the paint fills, the chord of a 180 degree arc is the diameter, giving a flat side through
     * the centre.
     */
    public final void drawThumbArc(Canvas canvas, float centerX, float centerY, float radius, boolean reverse) {
        canvas.drawArc(
            centerX - radius, centerY - radius, centerX + radius, centerY + radius,
            reverse ? 90.0f : -90.0f, 180.0f,
            false, thumbPaint);
    }

    // Returns the selected component of the color scaled to 0..1
    public final double getComponentValue(ComplexColor color) {
        // Opacity runs 0..100, RGB channels 0..255 and hue 0..360 degrees; saturation and value
        // are used as already 0..1. Example: green 51 gives 0.2.
        if (component == 0) {
            return color.getOpacity() / 100.0;
        }
        else if (component == 1) {
            return color.getRed() / 255.0;
        }
        else if (component == 2) {
            return color.getGreen() / 255.0;
        }
        else if (component == 3) {
            return color.getBlue() / 255.0;
        }
        else if (component == 4) {
            return color.getHsvHue() / 360.0;
        }
        else if (component == 5) {
            return color.getHsvSaturation();
        }
        else if (component == 6) {
            return color.getHsvValue();
        }
        // Unknown component codes give every colour 0, so both thumbs sit at the low end.
        return 0.0;
    }

    /**
     * Inverse of getComponentValue: scales a 0..1 fraction back to the component's own range and
     * returns the setter's result, which the touch handler ORs into its dirty flag. RGB channels
     * are rounded, so 0.5 writes 128, while opacity and HSV values are written unrounded. Unknown
     * codes change nothing and return false.
     */
    public final boolean applyComponentValue(ComplexColor color, double value) {
        if (component == 0) {
            return color.setOpacity(value * 100.0);
        }
        else if (component == 1) {
            return color.setRed((int)Math.round(value * 255.0));
        }
        else if (component == 2) {
            return color.setGreen((int)Math.round(value * 255.0));
        }
        else if (component == 3) {
            return color.setBlue((int)Math.round(value * 255.0));
        }
        else if (component == 4) {
            return color.setHsvHue((float)(value * 360.0));
        }
        else if (component == 5) {
            return color.setHsvSaturation((float)value);
        }
        else if (component == 6) {
            return color.setHsvValue((float)value);
        }
        return false;
    }

    // Does what it says and returns true if anything was changed, false otherwise
    public final boolean orderColors() {
        // Equal values never swap. The object references are exchanged, not their contents, so
        // flipping activeThumb lets a drag that crosses the other thumb keep moving the same
        // ComplexColor. Example: dragging color1 to 0.6 while color2 is at 0.5 swaps them and
        // activeThumb goes from 0 to 1.
        if (getComponentValue(color1) > getComponentValue(color2)) {
            ComplexColor t = color1;
            color1 = color2;
            color2 = t;
            if (activeThumb != -1) {
                activeThumb = 1 - activeThumb;
            }
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Builds a linear shader over trackRect with colors[0] at the low end. The stops are spread
     * evenly because no positions are given, and CLAMP paints the end colours over the rounded
     * caps that trackBounds adds beyond trackRect.
     */
    public final void buildGradient(int[] colors) {
        if (trackPaint == null) {
            trackPaint = new Paint();
            trackPaint.setStyle(Paint.Style.FILL);
            trackPaint.setAntiAlias(true);
        }
        // Vertical gradients run bottom to top to match positionThumb.
        if (orientation == LinearLayout.VERTICAL) {
            trackPaint.setShader(new LinearGradient(
                trackRect.left, trackRect.bottom, trackRect.left, trackRect.top,
                colors, null, Shader.TileMode.CLAMP));
        }
        else if (orientation == LinearLayout.HORIZONTAL) {
            // Under RTL the gradient starts at the right, mirroring the thumb placement.
            if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
                trackPaint.setShader(new LinearGradient(
                    trackRect.left, trackRect.top, trackRect.right, trackRect.top,
                    colors, null, Shader.TileMode.CLAMP));
            }
            else {
                trackPaint.setShader(new LinearGradient(
                    trackRect.right, trackRect.top, trackRect.left, trackRect.top,
                    colors, null, Shader.TileMode.CLAMP));
            }
        }
        // The flag is cleared again by size, component, colour and hue changes.
        gradientValid = true;
    }

    /**
     * Rebuilds only while the shader is invalid and onSizeChanged has given trackBounds a size,
     * because the gradient coordinates come from trackRect. Components 1 to 3 have no branch, so
     * no shader is built for them and the flag stays false.
     */
    public final void updateGradient() {
        if (!gradientValid && !trackBounds.isEmpty()) {
            if (component == 0) {
                // Opacity gradient: color1's opaque ARGB with its alpha bits masked off at the low
                // end, and the same colour fully opaque at the high end.
                int c = color1.getArgbOpaque();
                int[] colors = {c & 0x00FFFFFF, c};
                buildGradient(colors);
            }
            else if (component == 4) {
                // The hue colours come from ColorUtils.generateHues and depend on neither colour,
                // which is why setHue leaves this gradient alone.
                buildGradient(ColorUtils.generateHues());
            }
            else if (component == 5) {
                // Saturation gradient: color1's hue and value, with saturation swept from 0 to 1;
                // only color1 is read for the other components.
                float[] hsv = new float[3];
                hsv[0] = (float)color1.getHsvHue();
                hsv[2] = (float)color1.getHsvValue();
                int[] colors = new int[2];
                hsv[1] = 0.0F;
                colors[0] = Color.HSVToColor(hsv);
                hsv[1] = 1.0F;
                colors[1] = Color.HSVToColor(hsv);
                buildGradient(colors);
            }
            else if (component == 6) {
                // Value gradient: color1's hue and saturation, with value swept from 0, which is
                // black, to 1.
                float[] hsv = new float[3];
                hsv[0] = (float)color1.getHsvHue();
                hsv[1] = (float)color1.getHsvSaturation();
                int[] colors = new int[2];
                hsv[2] = 0.0F;
                colors[0] = Color.HSVToColor(hsv);
                hsv[2] = 1.0F;
                colors[1] = Color.HSVToColor(hsv);
                buildGradient(colors);
            }
        }
    }

    /**
     * Returns the live object, not a copy, and it may become color2 after a drag swaps the ends.
     */
    public ComplexColor getColor1() {
        return color1;
    }

    public ComplexColor getColor2() {
        return color2;
    }

    public RectF getTrackRect() {
        return trackRect;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shader is built before drawing, since a resize or colour change may have invalidated
        // it since the last frame.
        updateGradient();

        int component = this.component;
        int trackThickness = this.trackThickness;
        RectF trackBounds = this.trackBounds;

        // Hue, saturation and value tracks are filled with their gradient
        if (component == 4 || component == 5
            || component == 6) {
            canvas.drawRoundRect(trackBounds, trackThickness / 2.0f, trackThickness / 2.0f, trackPaint);
        }
        // The outline is drawn for every component, after the fill so it stays visible over it.
        canvas.drawRoundRect(trackBounds, trackThickness / 2.0f, trackThickness / 2.0f, trackStrokePaint);

        int activeThumb = this.activeThumb;
        int thumbRadius = this.thumbRadius;
        int thumbPressedRadius = this.thumbPressedRadius;
        // The dragged thumb gets the larger radius; while activeThumb is -1 both thumbs use
        // thumbRadius.
        float thumb1Radius = activeThumb == 0 ? thumbPressedRadius : thumbRadius;
        float thumb2Radius = activeThumb == 1 ? thumbPressedRadius : thumbRadius;
        ComplexColor color1 = this.color1;
        PointF thumb1Point = this.thumb1Point;
        // Centres are derived from the colours each frame, so a colour change shows as soon as the
        // view is invalidated.
        positionThumb(color1, thumb1Point);
        Paint thumbPaint = this.thumbPaint;
        int outlineColor = this.outlineColor;
        thumbPaint.setColor(outlineColor);
        // color1's thumb is a left half-disc and color2's a right half-disc, so when the two
        // values meet the halves form one disc instead of hiding each other.
        drawThumbArc(canvas, thumb1Point.x, thumb1Point.y, thumb1Radius, true);
        int primaryColor = this.primaryColor;
        thumbPaint.setColor(primaryColor);
        int ringWidth = this.ringWidth;
        // The inner half is moved off the flat side by ringWidth and shrunk by twice it, leaving
        // an outline band ringWidth wide at the flat side and the curved tip and twice that at top
        // and bottom. Example: radius 12 and ring 1.5 give an inner radius of 9 centred 1.5 to the
        // left.
        drawThumbArc(canvas, thumb1Point.x - ringWidth, thumb1Point.y, thumb1Radius - ringWidth * 2, true);
        ComplexColor color2 = this.color2;
        PointF thumb2Point = this.thumb2Point;
        positionThumb(color2, thumb2Point);
        thumbPaint.setColor(outlineColor);
        drawThumbArc(canvas, thumb2Point.x, thumb2Point.y, thumb2Radius, false);
        thumbPaint.setColor(primaryColor);
        // Mirror image for color2: the inner half moves right, toward its curved side.
        drawThumbArc(canvas, thumb2Point.x + ringWidth, thumb2Point.y, thumb2Radius - ringWidth * 2, false);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int thumbExtent = this.thumbExtent;
        int desiredTrackThickness = trackThickness;
        int desiredWidth;
        int desiredHeight;
        if (orientation == LinearLayout.VERTICAL) {
            // Across the track the view wants padding plus the larger of the track thickness and a
            // pressed thumb's diameter; along it, it takes the offered size. Example: thickness 8,
            // pressed radius 12 and padding 4 on each side give 4 + 24 + 4 = 32.
            desiredWidth = getPaddingLeft() + Math.max(desiredTrackThickness, thumbExtent * 2) + getPaddingRight();
        } else {
            desiredWidth = width;
        }
        if (orientation == LinearLayout.HORIZONTAL) {
            desiredHeight = getPaddingTop() + Math.max(desiredTrackThickness, thumbExtent * 2) + getPaddingBottom();
        } else {
            desiredHeight = height;
        }

        // EXACTLY takes the parent's size, AT_MOST caps the wish at it, and UNSPECIFIED keeps the
        // wish as computed.
        if (mode != MeasureSpec.EXACTLY) {
            if (mode == MeasureSpec.AT_MOST) {
                desiredWidth = Math.min(desiredWidth, width);
            }
            else {
                // Be whatever you want
            }
        }
        else {
            desiredWidth = width;
        }
        if (hmode != MeasureSpec.EXACTLY) {
            if (hmode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(desiredHeight, height);
            }
            else {
                // Be whatever you want
            }
        }
        else {
            desiredHeight = height;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width or height leaves both rectangles as they were, so trackBounds stays empty
        // until a real size arrives and updateGradient does nothing.
        if (w > 0 && h > 0) {
            RectF trackRect = this.trackRect;
            RectF trackBounds = this.trackBounds;
            int trackThickness = this.trackThickness;
            int orientation = this.orientation;

            int thumbExtent = this.thumbExtent;
            if (orientation == LinearLayout.HORIZONTAL) {
                // Leave room for the pressed thumb at the track ends, at least the padding
                int trackInset =  thumbExtent - (trackThickness / 2);
                // The inset puts the end of trackRect, which lies half a thickness inside
                // trackBounds, thumbExtent from the view edge, give or take half a pixel for odd
                // thicknesses. Example: thickness 8 and pressed radius 12 give an inset of 8, so
                // trackRect starts at 12 and a pressed end thumb just touches the edge; larger
                // padding moves the track further in.
                int leftInset = Math.max(
                    getPaddingLeft(),
                    trackInset);
                int rightInset = Math.max(
                    getPaddingRight(),
                    trackInset);
                // Across the axis the track is centred on the full height; top and bottom padding
                // are not used here.
                trackBounds.set(
                    leftInset,
                    (getHeight() - trackThickness) / 2F,
                    getWidth() - rightInset,
                    (getHeight() + trackThickness) / 2F);
                trackRect.set(trackBounds);
                // Shrinking only along the axis makes the thumb range end at the centres of the
                // rounded caps.
                trackRect.inset(trackThickness / 2F, 0.0F);
            }
            else {
                // Leave room for the pressed thumb at the track ends, at least the padding
                int trackInset =  thumbExtent - (trackThickness / 2);
                int topInset = Math.max(
                    getPaddingTop(),
                    trackInset);
                int bottomInset = Math.max(
                    getPaddingBottom(),
                    trackInset);
                // The same layout turned 90 degrees: centred on the full width and inset at top
                // and bottom.
                trackBounds.set(
                    (getWidth() - trackThickness) / 2F,
                    topInset,
                    (getWidth() + trackThickness) / 2F,
                    getHeight() - bottomInset);
                trackRect.set(trackBounds);
                trackRect.inset(0.0F, trackThickness / 2F);
            }
            // The gradient coordinates come from trackRect, so it is rebuilt for the new size
            // straight away.
            gradientValid = false;
            updateGradient();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent evt) {
        // consumed is never cleared, so every event is claimed and the shared handling after the
        // switch runs for down and move events.
        boolean consumed = true;
        boolean dirty = false;

        switch (evt.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Keeps a parent, such as a scrolling container, from taking over the gesture once
                // a drag starts.
                setPressed(true);
                getParent().requestDisallowInterceptTouchEvent(true);

                float x = evt.getX();
                float y = evt.getY();
                ComplexColor color1 = this.color1;
                PointF thumb1Point = this.thumb1Point;
                // Positions are refreshed from the colours so hit testing does not depend on an
                // earlier draw.
                positionThumb(color1, thumb1Point);
                ComplexColor color2 = this.color2;
                PointF thumb2Point = this.thumb2Point;
                positionThumb(color2, thumb2Point);

                int orientation = this.orientation;
                if (orientation == LinearLayout.HORIZONTAL) {
                    if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
                        // A touch before thumb1, or between the thumbs and at least as close to
                        // thumb1, picks thumb1; any other touch picks thumb2. When both thumbs
                        // coincide, touching at or before them picks thumb1 and touching after
                        // picks thumb2, so they can be pulled apart. Example: with thumbs at 100
                        // and 200, a touch at 150 picks 0 and one at 151 picks 1.
                        if (x < thumb1Point.x
                            || (x <= thumb2Point.x && x - thumb1Point.x <= thumb2Point.x - x)) {
                            // Pick color1
                            activeThumb = 0;
                        } else {
                            // Pick color2
                            activeThumb = 1;
                        }
                    } else {
                        // Under RTL lower values lie to the right, so the comparisons are
                        // mirrored.
                        if (x > thumb1Point.x || (x >= thumb2Point.x && thumb1Point.x - x <= x - thumb2Point.x)) {
                            // Pick color1
                            activeThumb = 0;
                        } else {
                            // Pick color2
                            activeThumb = 1;
                        }
                    }
                } else if (orientation == LinearLayout.VERTICAL) {
                    // Vertical tracks grow upward, so a larger y means a lower value and the test
                    // is flipped as in the RTL case.
                    if (y > thumb1Point.y || (y >= thumb2Point.y && thumb1Point.y - y <= y - thumb2Point.y)) {
                        // Pick color1
                        activeThumb = 0;
                    } else {
                        // Pick color2
                        activeThumb = 1;
                    }
                } else {
                    // With an orientation that is neither, no thumb is active and the shared
                    // handling below writes nothing.
                    activeThumb = -1;
                }
                // Falling through to the shared handling makes the chosen thumb jump straight to
                // the touch point.
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Continue below for actual handling of the move event
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Release is reported for a cancelled gesture too, but only when a thumb was
                // active.
                if (activeThumb != -1 && callback != null) {
                    callback.onTouchReleased();
                }
                activeThumb = -1;
                setPressed(false);
                invalidate();
                return true;
            }

            default:
                // Other actions, such as extra pointers going down, are claimed but change
                // nothing.
                return true;
        }

        if (consumed) {
            float x = evt.getX();
            float y = evt.getY();
            RectF trackRect = getTrackRect();

            // Fraction of trackRect under the touch, clamped so a drag past either end pins the
            // thumb there, with direction following positionThumb; it stays 0 for an orientation
            // that is neither.
            double f = 0.0;
            switch (orientation) {
                case LinearLayout.HORIZONTAL: {
                    if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) f = MathUtils.clamp(MathUtils.inverseLerp(x, trackRect.left, trackRect.right), 0.0F, 1.0F);
                        else f = MathUtils.clamp(MathUtils.inverseLerp(x, trackRect.right, trackRect.left), 0.0F, 1.0F);
                    break;
                }

                case LinearLayout.VERTICAL: {
                    f = MathUtils.clamp(MathUtils.inverseLerp(y, trackRect.bottom, trackRect.top), 0.0F, 1.0F);
                    break;
                }
            }
            // Only the active thumb's colour is written; with activeThumb -1 nothing changes here.
            switch (activeThumb) {
                case 0: {
                    dirty |= applyComponentValue(color1, f);
                    break;
                }
                case 1: {
                    dirty |= applyComponentValue(color2, f);
                    break;
                }
            }

            // After one thumb passes the other, the colours and activeThumb swap here before the
            // next move event, and the swap counts as a change.
            dirty |= orderColors();

            // The callback fires at most once per event and only when something changed.
            if (dirty && callback != null) {
                callback.onValueChanged();
            }
        }

        // Down and move also redraw, so the pressed radius shows as soon as a thumb is picked.
        invalidate();
        return consumed;
    }

    public void setCallback(RangeCallback callback) {
        this.callback = callback;
    }

    public void setColor(ComplexColor color) {
        // Each end keeps its own value of the edited component and takes every other component
        // from color; the fractions are read before copyFrom overwrites them. Example: editing red
        // with ends at 0.2 and 0.8, a new colour of 10, 100, 200 becomes 51, 100, 200 and 204,
        // 100, 200. The callback is not told.
        double c1 = getComponentValue(color1);
        double c2 = getComponentValue(color2);
        color1.copyFrom(color);
        color2.copyFrom(color);
        applyComponentValue(color1, c1);
        applyComponentValue(color2, c2);
        // The opacity, saturation and value gradients are built from color1's other components, so
        // the shader is rebuilt.
        gradientValid = false;
        invalidate();
    }

    /**
     * After color1 or color2 was changed directly: puts the two colours back in order and has the
     * gradient built again, so the next draw places the thumbs at the new values.
     */
    public final void refreshPositions() {
        orderColors();
        gradientValid = false;
    }

    public void setComponent(int component) {
        // The colours are left as they are; the next draw places each thumb by reading the new
        // component from them.
        this.component = component;
        gradientValid = false;
        invalidate();
    }

    public void setHue(float hue) {
        boolean dirty = false;

        // Both ends are given the same hue, and dirty records whether either setter reported a
        // change.
        dirty |= color1.setHsvHue(hue);
        dirty |= color2.setHsvHue(hue);

        if (dirty) {
            // The hue gradient does not depend on the colours, but every other gradient is built
            // from color1.
            if (component != 4) {
                gradientValid = false;
            }
            // The ends are reordered in case the new hue moved the edited component of either one.
            orderColors();
            invalidate();
        }
    }
}
