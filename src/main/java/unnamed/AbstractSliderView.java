/*
 * Base class for a one-axis colour component slider. Subclasses supply the normalised value
 * through getValue and applyValue, and the colours through setupPaints. This class handles
 * measuring, layout, touch mapping and drawing. onSizeChanged computes fillRect, the visible bar,
 * and trackRect, the span the thumb centre moves along. fillThumbPosition and convertTouchToValue
 * map between values and points on trackRect, mirrored horizontally in right-to-left layouts,
 * while getXValue and getYValue pin the unused axis at 0.5.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

public abstract class AbstractSliderView extends ColorPickerThumbView {
  // 0 = horizontal, 1 = vertical
  public final int orientation;
  public final Paint fillPaint;
  public final Paint selectedPaint;
  public final Paint borderPaint;
  public final RectF fillRect;
  public final RectF trackRect;
  public final int trackThickness;
  public final PointF thumbPosition;

  public AbstractSliderView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    super(context, attributeSet, defStyleAttr, defStyleRes);

    Resources resources = context.getResources();
    try (TypedArray attrs = context.obtainStyledAttributes(
            attributeSet,
            ColorPickerStyleable.COLOR_COMPONENT_SLIDER,
            defStyleAttr,
            defStyleRes)) {
      // Orientation is the first attribute of the COLOR_COMPONENT_SLIDER set and defaults to
      // horizontal; try-with-resources recycles the TypedArray.
      orientation = attrs.getInt(0, 0);
    }

    fillPaint = new Paint();
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);

    selectedPaint = new Paint();
    selectedPaint.setStyle(Paint.Style.FILL);
    selectedPaint.setAntiAlias(true);

    borderPaint = new Paint();
    borderPaint.setAntiAlias(true);
    borderPaint.setStyle(Paint.Style.STROKE);
    // The border takes the theme's colorOutline and is stroked over the fills.
    borderPaint.setColor(AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutline));
    borderPaint.setStrokeWidth(AndroidUtils.dimensionToPixelsFloat(resources, 1f));

    fillRect = new RectF();
    trackRect = new RectF();

    // The thickness sets both the bar's cross size and, halved, its corner radius.
    trackThickness = resources.getDimensionPixelSize(R.dimen.color_component_picker_track_thickness);

    // Scratch point reused on every onDraw, so drawing allocates nothing.
    thumbPosition = new PointF();
  }

  @Override
  public final void fillThumbPosition(PointF position) {
    RectF trackRect = getTrackRect();
    if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
      // Value 0 lands on the left edge in LTR and on the right edge in RTL; e.g. value 0.25 on a
      // track from 10 to 110 gives 35 in LTR and 85 in RTL.
      position.x = (float) MathUtils.lerp(getXValue(), trackRect.left, trackRect.right);
    } else {
      position.x = (float) MathUtils.lerp(getXValue(), trackRect.right, trackRect.left);
    }
    // The y axis is flipped, so value 0 sits at the bottom and 1 at the top.
    position.y = (float) MathUtils.lerp(getYValue(), trackRect.bottom, trackRect.top);
  }

  @Override
  public final void convertTouchToValue(PointF touch, PointF source) {
    RectF trackRect = getTrackRect();
    if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
      // Clamping pins touches beyond the ends to 0 or 1, so dragging past the bar still yields a
      // valid value.
      source.x = MathUtils.clamp(MathUtils.inverseLerp(touch.x, trackRect.left, trackRect.right), 0f, 1f);
    } else {
      source.x = MathUtils.clamp(MathUtils.inverseLerp(touch.x, trackRect.right, trackRect.left), 0f, 1f);
    }
    source.y = MathUtils.clamp(MathUtils.inverseLerp(touch.y, trackRect.bottom, trackRect.top), 0f, 1f);
  }

  @Override
  public void onTouchStart() {
    // Do nothing
  }

  @Override
  public final boolean acceptValue(double x, double y) {
    // Only the coordinate on the slider's axis is forwarded; the other is ignored.
    if (orientation == 0) {
      return applyValue(x);
    }
    return applyValue(y);
  }

  @Override
  public RectF getTrackRect() {
    return trackRect;
  }

  public abstract double getValue();

  @Override
  public double getXValue() {
    if (orientation == 0) {
      return getValue();
    }
    // 0.5 keeps the thumb centred across the bar.
    return 0.5;
  }

  @Override
  public double getYValue() {
    if (orientation == 1) {
      return getValue();
    }
    return 0.5;
  }

  public abstract boolean applyValue(double value);

  public abstract void setupPaints(Paint fillPaint, Paint selectedPaint);

  @Override
  public final void onDraw(final Canvas canvas) {
    super.onDraw(canvas);

    final Paint fillPaint = this.fillPaint;
    final Paint selectedPaint = this.selectedPaint;
    // Paints are set up on every draw, so subclasses can recolour them as the value changes.
    setupPaints(fillPaint, selectedPaint);

    final float radius = this.trackThickness / 2f;
    // This local named trackRect is fillRect, the whole bar, not the thumb's span.
    final RectF trackRect = this.fillRect;
    canvas.drawRoundRect(trackRect, radius, radius, fillPaint);

    final PointF thumbPosition = this.thumbPosition;
    fillThumbPosition(thumbPosition);

    switch (orientation) {
      case 0: {
        if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
          // The selected part runs one radius past the thumb centre, so its rounded cap sits under
          // the thumb; RTL draws it from the right edge instead.
          canvas.drawRoundRect(trackRect.left, trackRect.top, thumbPosition.x + radius, trackRect.bottom, radius, radius, selectedPaint);
        } else {
          canvas.drawRoundRect(trackRect.right, trackRect.top, thumbPosition.x - radius, trackRect.bottom, radius, radius, selectedPaint);
        }
        break;
      }
      case 1: {
        // Vertically the selected part runs from the bottom edge (value 0) up to one radius above
        // the thumb centre.
        canvas.drawRoundRect(trackRect.left, thumbPosition.y - radius, trackRect.right, trackRect.bottom, radius, radius, selectedPaint);
        break;
      }
    }
    // The border is drawn after both fills so it outlines them, and the thumb is drawn last so it
    // stays on top.
    canvas.drawRoundRect(trackRect, radius, radius, borderPaint);

    drawThumb(canvas);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int maxWidthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int maxHeightSize = MeasureSpec.getSize(heightMeasureSpec);

    final int activeRadius = this.activeRadius;
    final int trackThickness = this.trackThickness;

    int desiredWidth;
    int desiredHeight;

    if (orientation == 1) {
      // The cross size fits the larger of bar and thumb diameter; e.g. thickness 8, activeRadius
      // 12 and padding 4+4 give 32, while the main axis asks for all available space.
      desiredWidth = getPaddingLeft() + Math.max(trackThickness, activeRadius * 2) + getPaddingRight();
    } else {
      desiredWidth = maxWidthSize;
    }

    if (orientation == 0) {
      desiredHeight = getPaddingTop() + Math.max(trackThickness, activeRadius * 2) + getPaddingBottom();
    } else {
      desiredHeight = maxHeightSize;
    }

    int width;
    int height;

    // EXACTLY takes the given size, AT_MOST caps the desired size, and UNSPECIFIED uses the
    // desired size as is.
    if (widthMode == MeasureSpec.EXACTLY) {
      width = maxWidthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(desiredWidth, maxWidthSize);
    } else {
      width = desiredWidth;
    }

    if (heightMode == MeasureSpec.EXACTLY) {
      height = maxHeightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      height = Math.min(desiredHeight, maxHeightSize);
    } else {
      height = desiredHeight;
    }

    setMeasuredDimension(width, height);
  }

  @Override
  public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Zero sizes are skipped, leaving both rects at their previous bounds.
    if (w > 0 && h > 0) {
      RectF trackRect = this.trackRect;
      RectF fillRect = this.fillRect;

      int trackThickness = this.trackThickness;
      int orientation = this.orientation;
      int activeRadius = this.activeRadius;

      if (orientation == 0) {
        // End padding makes room for the thumb: thickness 8 and activeRadius 12 give 8, and after
        // the half-thickness inset the thumb centre sits 12 px in, so a thumb of radius 12 just
        // fits; a larger view padding wins.
        final int verticalPadding = activeRadius - (trackThickness / 2);
        final int leftPadding = Math.max(getPaddingLeft(), verticalPadding);
        final int rightPadding = Math.max(getPaddingRight(), verticalPadding);
        fillRect.set(
                leftPadding,
                (getHeight() - trackThickness) / 2f,
                getWidth() - rightPadding,
                (getHeight() + trackThickness) / 2f
        );
        trackRect.set(fillRect);
        // Insetting by half the thickness stops the thumb centre at the centres of the rounded end
        // caps.
        trackRect.inset(trackThickness / 2f, 0);
      } else {
        // The vertical case applies the same end padding along the height.
        final int horizontalPadding = activeRadius - (trackThickness / 2);
        final int topPadding = Math.max(getPaddingTop(), horizontalPadding);
        final int bottomPadding = Math.max(getPaddingBottom(), horizontalPadding);
        fillRect.set(
                (getWidth() - trackThickness) / 2f,
                topPadding,
                (getWidth() + trackThickness) / 2f,
                getHeight() - bottomPadding
        );
        trackRect.set(fillRect);
        trackRect.inset(0, trackThickness / 2f);
      }
    }
  }
}
