/*
 * Abstract Android view that turns touch drags into a two-dimensional value and draws a round
 * thumb for it. On each down or move event the touch position is handed to the subclass through
 * convertTouchToValue, the subclass may refuse the value in acceptValue, and only accepted values
 * trigger onValueChanged. The view redraws on every event. drawThumb asks the subclass where the
 * thumb sits and paints it larger while the view is pressed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

/**
 * Base view that draws a draggable color picker thumb and maps touches to values.
 */
public abstract class ColorPickerThumbView extends View {

    public final int thumbRadius;
    public final int pressedThumbRadius;
    public final int primaryColor;
    public final int outlineColor;
    public final Paint paint;
    public final int strokeWidth;

    /**
     * Always equal to pressedThumbRadius once the constructor finishes.
     */
    public final int activeRadius;

    /**
     * Scratch points reused on every event so touch handling does not allocate; drawThumb also
     * overwrites touchPoint with the thumb position.
     */
    public final PointF touchPoint = new PointF();
    public final PointF valuePoint = new PointF();

    public ColorPickerThumbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        Resources res = context.getResources();
        thumbRadius = res.getDimensionPixelSize(R.dimen.color_picker_thumb_radius);
        pressedThumbRadius = res.getDimensionPixelSize(R.dimen.color_picker_thumb_pressed_radius);

        Resources.Theme theme = context.getTheme();
        primaryColor = AndroidUtils.resolveThemeAttribute(theme, android.R.attr.colorPrimary);
        outlineColor = AndroidUtils.resolveThemeAttribute(theme, R.attr.colorOutline);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        // Width of the outline ring: drawThumb draws the inner circle this much smaller than the
        // outer one.
        strokeWidth = AndroidUtils.dimensionToPixels(res, 1.5f);

        activeRadius = pressedThumbRadius;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The masked action drops the pointer-index bits, so extra-finger down and up events match
        // no case here and are consumed without effect.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                onTouchStart();
                setPressed(true);
                // Stops a scrolling parent from taking over the gesture, so the following move
                // events keep coming to this view.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // fall through
            case MotionEvent.ACTION_MOVE: {
                // Down falls through to here, so the first touch sets a value at once rather than
                // waiting for a move.
                float touchX = ev.getX();
                float touchY = ev.getY();

                touchPoint.set(touchX, touchY);
                convertTouchToValue(touchPoint, valuePoint);
                // A refused value only skips the notification; the redraw below still happens.
                if (acceptValue(valuePoint.x, valuePoint.y)) {
                    onValueChanged();
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                onTouchEnd();
                setPressed(false);
                invalidate();
                break;
            }
        }
        // Every event is reported as consumed, which is what keeps later events of the gesture
        // coming to this view.
        return true;
    }

    public abstract RectF getTrackRect();

    public abstract double getXValue();

    public abstract double getYValue();

    public abstract void onTouchStart();

    public abstract void onTouchEnd();

    public abstract boolean acceptValue(double newX, double newY);

    public abstract void onValueChanged();

    public abstract void convertTouchToValue(PointF touchPoint, PointF pointOut);

    public abstract void fillThumbPosition(PointF pointOut);

    public final void drawThumb(Canvas canvas) {
        int radius = isPressed() ? pressedThumbRadius : thumbRadius;
        // touchPoint is borrowed as the output point, so after drawing it holds the thumb position
        // rather than the last touch.
        PointF point = touchPoint;
        fillThumbPosition(point);

        paint.setColor(outlineColor);
        canvas.drawCircle(point.x, point.y, radius, paint);

        paint.setColor(primaryColor);
        // The inner fill is inset by strokeWidth, leaving an outline ring of that width; with a
        // radius of 24 px and a stroke of 2 px the fill has a radius of 22 px.
        canvas.drawCircle(point.x, point.y, radius - strokeWidth, paint);
    }
}
