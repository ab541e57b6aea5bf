/*
 * Draws a horizontal ruler of degree ticks that scrolls under a fixed indicator at its centre, and
 * lets a horizontal drag change the rotation. The rotation field is shared state: onTouchEvent and
 * setCurrentRotation write it, and angleToX reads it to place each whole degree relative to the
 * centre. onDraw walks outward from the centre in both directions, calling drawTick until the
 * ticks leave the content area, then draws the indicator. Touch gestures are reported to an
 * optional callback as start, change and end. onMeasure only decides the height, from the
 * indicator, the label height and the padding.
 */
package com.obritra.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obritra.util.MathUtils;
import com.obritra.util.RotationPickerCallback;

import colors.MutableColor;
import display.DisplayUtils;

public class RotationPickerView extends View {
    public final float strokeWidth;
    public final float smallTickHeight;
    public final float mediumTickHeight;
    public final float largeTickHeight;
    public final float indicatorHeight;
    public final float padding;

    // Current rotation in degrees, shown at the horizontal center of the view.
    public float rotation;
    /**
     * Holds the x of the previous touch event, so each move applies only the distance since the
     * last event.
     */
    public float lastTouchX;

    public final Paint tickPaint;
    public final Paint textPaint;
    public final Paint indicatorPaint;
    public final Rect textBounds;

    /**
     * One degree takes 8 dp of width; onTouchEvent divides drag distance by this to turn pixels
     * into degrees.
     */
    public final float pixelsPerDegree;
    public final float textMargin;

    public RotationPickerCallback listener;
    public final float minRotation;
    public final float maxRotation;

    public RotationPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);

        Resources r = context.getResources();

        pixelsPerDegree = DisplayUtils.dpToPx(r, 8.0f);

        smallTickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, r.getDisplayMetrics());
        mediumTickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, r.getDisplayMetrics());
        largeTickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, r.getDisplayMetrics());
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, r.getDisplayMetrics());
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics());
        textMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, r.getDisplayMetrics());

        float indicatorStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics());

        // One colour from the theme is mutated in place: its alpha is set before each paint copies
        // it. That is why ticks and labels get alpha 108 and the indicator gets 255, and why the
        // setAlpha calls must stay in this order.
        MutableColor textForegroundColor =
                new MutableColor(DisplayUtils.getThemeColor(context.getTheme(), 2130968864));

        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.STROKE);
        textForegroundColor.setAlpha(108);
        tickPaint.setColor(textForegroundColor.getColor());
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, r.getDisplayMetrics()));
        textForegroundColor.setAlpha(108);
        textPaint.setColor(textForegroundColor.getColor());
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));

        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        textForegroundColor.setAlpha(255);
        indicatorPaint.setColor(textForegroundColor.getColor());
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setStrokeWidth(indicatorStrokeWidth);

        textBounds = new Rect();

        // Touch rotation is clamped to plus or minus 1000 full turns.
        minRotation = -360000.0f;
        maxRotation = 360000.0f;
    }

    /**
     * A positive value gets a leading "+", a negative one keeps the "-" of the int, and zero has
     * no sign, so 5 gives "+5°", -5 gives "-5°" and 0 gives "0°".
     */
    public static String formatDegrees(int degrees) {
        return (degrees > 0) ? ("" + "+" + degrees + "°") : ("" + degrees + "°");
    }

    public final void drawTick(Canvas canvas, int degrees) {
        // The angle is folded into 0..359 so labels repeat every turn; for example, -30 becomes
        // (-30 % 360 + 360) % 360 = 330 and is labelled "+330°".
        int normalized = (degrees % 360 + 360) % 360;

        float x = angleToX(degrees);

        float t;
        // Tick length comes from the raw angle: multiples of 10 are long, other multiples of 5 are
        // medium, and the rest are short. Java's % gives zero for negative multiples too.
        if (degrees % 10 == 0) {
            t = largeTickHeight;
        } else if (degrees % 5 == 0){
            t = mediumTickHeight;
        } else {
            t = smallTickHeight;
        }

        // This vertical centre of the tick band is the same one onDraw uses for the indicator, so
        // ticks and indicator line up.
        float yMid = getHeight() - getPaddingBottom() - indicatorHeight / 2.0f - padding;

        float yMin = yMid - t / 2.0f;
        float yMax = yMid + t / 2.0f;

        canvas.drawLine(x, yMin, x, yMax, tickPaint);

        if (normalized % 10 == 0) {
            String sign =
                    (normalized < 0) ? ("" + "-") :
                            (normalized > 0) ? ("" + "+") :
                                    "";
            String digits = String.valueOf(Math.abs(normalized));
            String text = sign + digits + "°";

            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // x0 is the label's left bearing and y0 is how far the ink extends below the baseline;
            // both are used to correct the draw position.
            float x0 = textBounds.left;
            float y0 = textBounds.bottom;

            textPaint.getTextBounds(sign, 0, sign.length(), textBounds);
            float signAdvance = textBounds.width();

            // The sign and the digits are measured separately so that
            // the digits, not the whole label, are centered on the tick.
            textPaint.getTextBounds(digits, 0, digits.length(), textBounds);
            float digitsAdvance = textBounds.width();

            // For "+330°" the x moves left by the bearing, the full sign width and half the
            // digits' width, so the middle of "330" sits over the tick.
            float widthDecrement = (x0 + signAdvance + digitsAdvance / 2.0f);

            x = x - widthDecrement;
            // The baseline is raised by y0 so the bottom of the label ink rests textMargin above
            // the top of the longest tick.
            float y = yMid - largeTickHeight / 2.0f - textMargin - y0;

            canvas.drawText(text, x, y, textPaint);
        }
    }

    /**
     * The rotation value maps to the centre of the content area, and each degree adds
     * pixelsPerDegree. For example, with width 1000, no padding, rotation 10 and 8 px per degree,
     * angle 12 gives x = 500 + 2 × 8 = 516.
     */
    public final float angleToX(float angle) {
        float xAxis0 = getPaddingLeft();
        float xAxis9d = ((float) getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f;
        return xAxis0 + xAxis9d + (angle - rotation) * pixelsPerDegree;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Walk right from the first whole degree at or above rotation, and left from the one
        // below that. Rotation 12.4 starts at 13 and at 12.
        int degMin = (int) Math.ceil(rotation);
        int degMax = degMin - 1;

        // The limits reach half a stroke past the padding, so a tick sitting right on the edge is
        // still drawn.
        float xMax = getWidth() - getPaddingRight() + (strokeWidth / 2.0f);
        float xMin = getPaddingLeft() - (strokeWidth / 2.0f);

        for (int angle = degMin; ; angle += 1) {
            float x = angleToX(angle);
            String text = formatDegrees(angle);

            float halfWidth = textPaint.measureText(text) / 2.0f;
            // Cover at least half the stroke width so the tick line
            // itself is drawn even when the label is narrower.
            halfWidth = Math.max(halfWidth, strokeWidth / 2.0f);
            // Ticks keep being drawn while the left edge of their label is at or before xMax; the
            // first one past it ends the loop, which always ends because x grows with each angle.
            if (x - halfWidth <= xMax)
                drawTick(canvas, angle);
            else
                break;
        }

        for (int angle = degMax; ; angle -= 1) {
            float x = angleToX(angle);
            String text = formatDegrees(angle);

            float halfWidth = textPaint.measureText(text) / 2.0f;
            // Cover at least half the stroke width so the tick line
            // itself is drawn even when the label is narrower.
            halfWidth = Math.max(halfWidth, strokeWidth / 2.0f);
            if (x + halfWidth >= xMin)
                drawTick(canvas, angle);
            else
                break;
        }

        // The indicator is drawn last, at the horizontal centre of the content area, so it sits on
        // top of the tick for the current rotation.
        float y = getHeight() - getPaddingBottom() - indicatorHeight / 2.0f - padding;
        float xAxis0 = getPaddingLeft();
        float xAxis9d = ((float) getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f;
        float x = xAxis0 + xAxis9d;
        float yMin = y - indicatorHeight / 2.0f;
        float yMax = y + indicatorHeight / 2.0f;
        canvas.drawLine(x, yMin, x, yMax, indicatorPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.getTextBounds("0", 0, 1, textBounds);

        // The height stacks padding above and below, the indicator, the label margin, and the
        // height of a "0" glyph, plus the view's own vertical padding.
        float h = padding * 2.0f + (indicatorHeight + textMargin + textBounds.height()) + (getPaddingBottom() + getPaddingTop());
        int d = (int) Math.ceil(h);

        // We are only interested in resizing the height.
        // The width does not change.
        int width = widthMeasureSpec;
        // resolveSize keeps the desired height unless the parent's spec limits or fixes it.
        int height = resolveSize(d, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Only the start position is stored here; rotation changes only on ACTION_MOVE.
                lastTouchX = ev.getX();
                RotationPickerCallback listener = this.listener;
                if (listener != null)
                    listener.onRotationStart();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int n = 0;
                float x = ev.getX(n);
                float d = x - lastTouchX;
                // Dragging right lowers the rotation so the ruler follows the finger; for example,
                // 16 px to the right at 8 px per degree gives -2 degrees.
                float rd = d / pixelsPerDegree;
                rotation = MathUtils.clamp(rotation - rd, minRotation, maxRotation);
                RotationPickerCallback listener = this.listener;
                if (listener != null)
                    listener.onRotationChange(rotation);
                invalidate();

                // Updating the stored x after every move keeps each delta incremental, so the same
                // distance is never counted twice.
                lastTouchX = x;
                break;
            }
            case MotionEvent.ACTION_UP: {
                RotationPickerCallback listener = this.listener;
                if (listener != null)
                    listener.onRotationEnd();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                RotationPickerCallback listener = this.listener;
                if (listener != null)
                    listener.onRotationEnd();
                break;
            }
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setCallback(RotationPickerCallback listener) {
        this.listener = listener;
    }

    /**
     * Unlike dragging, this setter neither clamps the value nor notifies the callback; it only
     * schedules a redraw.
     */
    public void setCurrentRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }
}
