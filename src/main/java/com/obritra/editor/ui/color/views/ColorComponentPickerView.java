/*
 * A slider view that edits one channel of a ComplexColor it owns, selected by an integer index
 * from 0 to 16 covering opacity, RGB, HSV, CMYK, HSL and Lab. getValue maps the channel onto a
 * 0..1 slider position and applyValue maps a position back into the color. setupPaints builds a
 * track shader showing how the color changes across the channel's range, rebuilding only while the
 * dirty flag is set; setColor, setHue and size changes set that flag. Touch events are forwarded
 * to an optional ColorPickerCallback and move an optional ColorPreviewView to the thumb.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obritra.editor.color.ColorUtils;
import com.obritra.editor.color.ComplexColor;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.AbstractSliderView;
import unnamed.CheckerboardDrawable;
import unnamed.ColorPickerCallback;
import unnamed.ColorPickerStyleable;

public class ColorComponentPickerView extends AbstractSliderView {
    /**
     * Owned color being edited; setColor copies into it, while getColor and onValueChanged hand
     * out this same live instance.
     */
    public final ComplexColor color;
    /**
     * Channel index 0..16 fixed at construction; any other value makes getValue return 0,
     * applyValue return false and setupPaints leave both paints untouched.
     */
    public final int channel;
    /**
     * Scratch point refilled with the thumb position on every value change, so no new PointF is
     * created per move.
     */
    public final PointF gradientPoint;
    public ColorPickerCallback callback;
    public ColorPreviewView previewView;
    /**
     * True when the track shaders must be rebuilt on the next setupPaints call; cleared only at
     * the end of that method.
     */
    public boolean dirty;

    /**
     * All shorter constructors delegate down to the five-argument one; those without an explicit
     * channel pass -1, which means the channel is read from XML attributes.
     */
    public ColorComponentPickerView(Context context) throws Exception {
        this(context, null);
    }

    /**
     * Builds a view for a known channel without attributes, so the XML lookup is skipped.
     */
    public ColorComponentPickerView(Context context,
                           int channel) throws Exception {
        this(context, null, 0, 0, channel);
    }

    public ColorComponentPickerView(Context context,
                                    AttributeSet attrs) throws Exception {
        this(context, attrs, 0);
    }

    public ColorComponentPickerView(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr) throws Exception {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorComponentPickerView(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr,
                                    int defStyleRes) throws Exception {
        this(context, attrs, defStyleAttr, defStyleRes, -1);
    }

    /**
     * A non-negative channel argument wins over any XML attribute.
     */
    public ColorComponentPickerView(Context context,
                                    AttributeSet attrs,
                                    int defStyleAttr,
                                    int defStyleRes,
                                    int channel) throws Exception {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.color = new ComplexColor();

        //Parsing XML attributes when no channel was given
        if(channel >= 0) {
            this.channel = channel;
        } else {
            // Try-with-resources closes the TypedArray, which recycles it once the channel has
            // been read.
            try(final TypedArray a = context.obtainStyledAttributes(attrs,
                    ColorPickerStyleable.componentPickerAttrs,
                    defStyleAttr,
                    defStyleRes)) {
                // Reads attribute index 0 of the styleable; when it is absent or attrs is null the
                // default 1 selects red.
                this.channel = a.getInt(0, 1);
            }
        }

        this.gradientPoint = new PointF();

        // Starts dirty so the first setupPaints call always builds the shaders.
        this.dirty = true;
    }

    @Override
    public final void onSizeChanged(final int w,
                                    final int h,
                                    final int oldw,
                                    final int oldh) {
        // The gradients are laid out in trackRect coordinates, so a new size must force them to be
        // rebuilt.
        super.onSizeChanged(w, h, oldw, oldh);

        //Invalidate components
        this.dirty = true;
    }

    public void setCallback(final ColorPickerCallback callback) {
        this.callback = callback;
    }

    public void setColorPreviewView(final ColorPreviewView previewView) {
        this.previewView = previewView;
    }

    /**
     * Several tracks (HSV saturation and value, CMYK, Lab, opacity) are derived from the hue or
     * the full color, so a hue change marks the shaders stale and requests a redraw.
     */
    public void setHue(final float hue) {
        color.setHsvHue(hue);

        //Invalidate
        this.dirty = true;

        invalidate();
    }

    /**
     * Copies rather than keeps newColor, so later changes to the caller's object do not reach this
     * slider.
     */
    public void setColor(final ComplexColor newColor) {
        //Copy color value
        color.copyFrom(newColor);

        //Invalidate
        this.dirty = true;

        invalidate();
    }

    //region Event callbacks
    @Override
    public final void onTouchStart() {
        if(callback != null) {
            callback.onTouchStart();
        }
    }

    /**
     * Reports the owned color instance itself, not a copy, after each value change.
     */
    @Override
    public final void onValueChanged() {
        if(callback != null) {
            callback.onValueChanged(color);
        }

        if(previewView != null) {
            final PointF previewPoint = gradientPoint;

            // Fills the shared scratch point with the current thumb coordinates before the preview
            // is positioned.
            fillThumbPosition(previewPoint);

            // Passes this view along with the coordinates so the preview can place itself relative
            // to the slider.
            previewView.showAt(color,
                    previewPoint.x,
                    previewPoint.y,
                    this);
        }
    }

    /**
     * Ends the gesture by notifying the callback and hiding the preview through its shown flag
     * plus a redraw.
     */
    @Override
    public final void onTouchEnd() {
        if(callback != null) {
            callback.onTouchEnd();
        }

        if(previewView != null) {
            previewView.shown = false;
            previewView.invalidate();
        }
    }
    //endregion

    public ComplexColor getColor() {
        return color;
    }

    /**
     * Normalizes each channel to 0..1: opacity is divided by 100, RGB by 255, hues by 360, Lab L
     * by 100, while HSV, HSL and CMYK components are returned as they are.
     */
    @Override
    public double getValue() {
        final ComplexColor c = color;
        switch(channel) {
            case 0: //Opacity
                return(c.getOpacity() / 100.0);

            case 1: //Red
                return(c.getRed() / 255.0);

            case 2: //Green
                return(c.getGreen() / 255.0);

            case 3: //Blue
                return(c.getBlue() / 255.0);

            case 4: //HSV hue
                return(c.getHsvHue() / 360.0);

            case 5: //HSV saturation
                return(c.getHsvSaturation());

            case 6: //HSV value
                return(c.getHsvValue());

            case 7: //Cyan
                return(c.getCyan());

            case 8: //Magenta
                return(c.getMagenta());

            case 9: //Yellow
                return(c.getYellow());

            case 10: //Black
                return(c.getBlack());

            case 11: //HSL hue
                return(c.getHslHue() / 360.0);

            case 12: //HSL saturation
                return(c.getHslSaturation());

            case 13: //HSL lightness
                return(c.getHslLightness());

            case 14: //Lab L
                return(c.getLabL() / 100.0);

            case 15: //Lab a
                // Lab a is shifted by 128 and divided by 255, so -128 maps to 0, 0 maps to 128/255
                // (about 0.502) and 127 maps to 1.
                return((c.getLabA() + 128.0) / 255.0);

            case 16: //Lab b
                return((c.getLabB() + 128.0) / 255.0);

            default:
                //Shouldn't be called
                return(0.0);
        }
    }

    /**
     * Inverse of getValue for each channel; the result is whatever the matching ComplexColor
     * setter returns.
     */
    @Override
    public final boolean applyValue(final double value) {
        final ComplexColor c = color;
        switch(channel) {
            case 0:
                return(c.setOpacity(value * 100.0));

            case 1:
                // RGB values are rounded to the nearest integer, so 0.5 gives round(127.5) = 128.
                return(c.setRed((int)Math.round(value * 255.0)));

            case 2:
                return(c.setGreen((int)Math.round(value * 255.0)));

            case 3:
                return(c.setBlue((int)Math.round(value * 255.0)));

            case 4:
                return(c.setHsvHue((float)(value * 360.0)));

            case 5:
                return(c.setHsvSaturation((float)value));

            case 6:
                return(c.setHsvValue((float)value));

            case 7:
                return(c.setCyan((float)value));

            case 8:
                return(c.setMagenta((float)value));

            case 9:
                return(c.setYellow((float)value));

            case 10:
                return(c.setBlack((float)value));

            case 11:
                return(c.setHslHue((float)(value * 360.0)));

            case 12:
                return(c.setHslSaturation((float)value));

            case 13:
                return(c.setHslLightness((float)value));

            case 14:
                return(c.setLabL((float)(value * 100.0)));

            case 15:
                // Same mapping as getValue in reverse: 0 gives -128 and 1 gives 127.
                return(c.setLabA((float)(value * 255.0 - 128.0)));

            case 16:
                return(c.setLabB((float)(value * 255.0 - 128.0)));

            default:
                //Shouldn't be called
                return(false);
        }
    }

    /**
     * Replaces one Lab component using the same scaling as applyValue and writes the whole triple
     * back through setLab; for channels outside 14..16 the current Lab values are written back
     * unchanged.
     */
    public static void setChannelValue(ComplexColor c,
                                       int channel,
                                       double value) {
        final float[] lab = c.getLab();
        switch(channel) {
            case 14:
                lab[0] = (float)(value * 100.0);
                break;

            case 15:
                lab[1] = (float)(value * 255.0 - 128.0);
                break;

            case 16:
                lab[2] = (float)(value * 255.0 - 128.0);
                break;
        }

        c.setLab(lab[0], lab[1], lab[2]);
    }

    /**
     * fillPaint gets the track fill and outlinePaint the background; when nothing is dirty both
     * keep their previous shaders and colors.
     */
    @Override
    public final void setupPaints(final Paint fillPaint,
                               final Paint outlinePaint) {
        if(!dirty) {
            return;
        }

        final ComplexColor c = color;
        int[] colorsTable;
        // An unknown channel matches no case, so both paints stay as they were, yet the dirty flag
        // is still cleared.
        switch(channel) {
            case 0:
                final int lightCheckerColor = getContext().getColor(R.color.checkerboardPatternLightSquare);
                final int darkCheckerColor = getContext().getColor(R.color.checkerboardPatternDarkSquare);
                // Checker squares are half the track thickness rounded up, so a thickness of 9
                // gives squares of 5.
                final BitmapShader shader = new BitmapShader(
                        CheckerboardDrawable.createCheckerboardBitmap((int)Math.ceil(trackThickness / 2.0f),
                                lightCheckerColor,
                                darkCheckerColor),
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                // Runs from the current color fully transparent to it opaque, drawn over the
                // checkerboard. If createGradient returns null for an unsupported orientation,
                // only the checkerboard is used.
                final LinearGradient gradientShader = createGradient(new int[] {
                        c.getArgbOpaque() & 0x00FFFFFF,
                        c.getArgbOpaque()});
                if(gradientShader != null) {
                    fillPaint.setShader(new ComposeShader(shader, gradientShader, PorterDuff.Mode.SRC_OVER));
                } else {
                    fillPaint.setShader(shader);
                }

                //Background paint
                outlinePaint.setShader(null);
                // The opacity track has no background color of its own.
                outlinePaint.setColor(Color.TRANSPARENT);

                break;

            // RGB tracks use a solid theme container fill, and the background is the pure channel
            // color.
            case 1:
            case 2:
            case 3:
                //Main paint
                fillPaint.setShader(null);
                fillPaint.setColor(AndroidUtils.resolveThemeAttribute(getContext().getTheme(),
                        R.attr.colorSecondaryContainer));

                //Background paint
                outlinePaint.setShader(null);
                switch(channel) {
                    case 1:
                        outlinePaint.setColor(0xffff0000);
                        break;

                    case 2:
                        outlinePaint.setColor(0xff00ff00);
                        break;

                    case 3:
                        outlinePaint.setColor(0xff0000ff);
                        break;
                }

                break;

            // Both hue channels share the same hue-spectrum gradient, which does not depend on the
            // current color.
            case 4:
            case 11:
                //Hue
                fillPaint.setShader(createGradient(ColorUtils.generateHues()));

                //Background paint
                outlinePaint.setShader(null);
                outlinePaint.setColor(Color.TRANSPARENT);

                break;

            // Runs from white (saturation 0, value 1) to the fully saturated current hue; value is
            // held at 1 whatever the color's own value is.
            case 5:
                colorsTable = new int[2];
                float[] color = new float[3];
                color[0] = c.getHsvHue();
                color[2] = 1.0f;
                color[1] = 0.0f;
                colorsTable[0] = Color.HSVToColor(color);
                color[1] = 1.0f;
                colorsTable[1] = Color.HSVToColor(color);

                //Saturation
                fillPaint.setShader(createGradient(colorsTable));

                //Background paint
                outlinePaint.setShader(null);
                outlinePaint.setColor(Color.TRANSPARENT);

                break;

            // Runs from black (value 0) to the fully saturated current hue at value 1; saturation
            // is held at 1.
            case 6:
                colorsTable = new int[2];
                color = new float[3];
                color[0] = c.getHsvHue();
                color[1] = 1.0f;
                color[2] = 0.0f;
                colorsTable[0] = Color.HSVToColor(color);
                color[2] = 1.0f;
                colorsTable[1] = Color.HSVToColor(color);

                //Value
                fillPaint.setShader(createGradient(colorsTable));

                //Background paint
                outlinePaint.setShader(null);
                outlinePaint.setColor(Color.TRANSPARENT);

                break;

            case 7:
            case 8:
            case 9:
            case 10:
                // Copies of the current color with only the edited CMYK component forced to 0 and
                // to 1, so the other three components stay as they are.
                final ComplexColor minValue = new ComplexColor(c);
                final ComplexColor maxValue = new ComplexColor(c);
                switch(channel) {
                    case 7:
                        minValue.setCyan(0.0f);
                        break;

                    case 8:
                        minValue.setMagenta(0.0f);
                        break;

                    case 9:
                        minValue.setYellow(0.0f);
                        break;

                    case 10:
                        minValue.setBlack(0.0f);
                        break;
                }
                // The second switch sets the maximum end on the other copy.
                switch(channel) {
                    case 7:
                        maxValue.setCyan(1.0f);
                        break;

                    case 8:
                        maxValue.setMagenta(1.0f);
                        break;

                    case 9:
                        maxValue.setYellow(1.0f);
                        break;

                    case 10:
                        maxValue.setBlack(1.0f);
                        break;
                }

                //CMYK component
                fillPaint.setShader(createGradient(new int[] {
                        minValue.getArgbOpaque(),
                        maxValue.getArgbOpaque()}));

                //Background paint
                outlinePaint.setShader(null);
                outlinePaint.setColor(Color.TRANSPARENT);

                break;

            // Holds the current HSL hue and lightness and sweeps saturation from gray at 0 to full
            // at 1.
            case 12:
                colorsTable = new int[2];
                color = new float[3];
                color[0] = c.getHslHue();
                color[2] = c.getHslLightness();
                color[1] = 0.0f;
                colorsTable[0] = androidx.core.graphics.ColorUtils.HSLToColor(color);
                color[1] = 1.0f;
                colorsTable[1] = androidx.core.graphics.ColorUtils.HSLToColor(color);

                //Saturation
                fillPaint.setShader(createGradient(colorsTable));

                //Background paint
                outlinePaint.setShader(null);
                outlinePaint.setColor(Color.TRANSPARENT);

                break;

            // Three stops are needed because HSL lightness goes black at 0, pure color at 0.5 and
            // white at 1; two stops would blend straight from black to white and miss the
            // saturated middle.
            case 13:
                colorsTable = new int[3];
                color = new float[] {
                    c.getHslHue(),
                    c.getHslSaturation(),
                    0.0f};
                colorsTable[0] = androidx.core.graphics.ColorUtils.HSLToColor(color);
                color[2] = 0.5f;
                colorsTable[1] = androidx.core.graphics.ColorUtils.HSLToColor(color);
                color[2] = 1.0f;
                colorsTable[2] = androidx.core.graphics.ColorUtils.HSLToColor(color);

                //Lightness
                fillPaint.setShader(createGradient(colorsTable));

                //Background paint
                outlinePaint.setShader(null);
                outlinePaint.setColor(Color.TRANSPARENT);

                break;

            // Ends are the current color with L set to 0 and 100, or a/b set to -128 and 127, all
            // through setChannelValue.
            case 14:
            case 15:
            case 16:
                colorsTable = new int[2];
                final ComplexColor minColor = new ComplexColor(c);
                final ComplexColor maxColor = new ComplexColor(c);
                setChannelValue(minColor, channel, 0.0);
                setChannelValue(maxColor, channel, 1.0);
                colorsTable[0] = minColor.getArgbOpaque();
                colorsTable[1] = maxColor.getArgbOpaque();

                //Lab component
                fillPaint.setShader(createGradient(colorsTable));

                //Background paint
                outlinePaint.setShader(null);
                outlinePaint.setColor(Color.TRANSPARENT);

                break;
        }

        //Invalidated
        dirty = false;
    }

    /**
     * Lays the colors along trackRect in the direction the value grows, with evenly spaced stops
     * because positions are null; CLAMP repeats the end colors beyond the track.
     */
    public final LinearGradient createGradient(final int[] colors) {
        final RectF b = trackRect;
        switch(orientation) {
            case LinearLayout.HORIZONTAL:
                // Left to right layouts start the gradient at the left edge; right to left layouts
                // reverse it so the first color sits at the right edge.
                if(getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
                    return new LinearGradient(
                            b.left,
                            b.top,
                            b.right,
                            b.top,
                            colors, null,
                            Shader.TileMode.CLAMP);
                } else {
                    return new LinearGradient(
                            b.right,
                            b.top,
                            b.left,
                            b.top,
                            colors, null,
                            Shader.TileMode.CLAMP);
                }
            // Vertical tracks run from bottom to top, so the first color sits at the bottom.
            case LinearLayout.VERTICAL:
                return new LinearGradient(
                        b.left,
                        b.bottom,
                        b.left,
                        b.top,
                        colors, null,
                        Shader.TileMode.CLAMP);
            // Any other orientation gives no gradient, and callers other than opacity then set a
            // null shader.
            default:
                return null;
        }
    }
}
