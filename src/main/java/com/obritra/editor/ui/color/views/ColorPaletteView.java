/*
 * Draws a palette as a grid of flat color cells inside a rounded, outlined frame, and answers
 * touches with a ripple and a gesture detector. updateClipPath derives the inset frame bounds and
 * the clip path from the view size, stroke width and corner radius, and caches them until
 * pathDirty is set again. getCellBounds reads those bounds, so onDraw, getMinScaleAmount and the
 * touch hit-test call updateClipPath before using it. The state field picks the mode: 0 ripples
 * the whole view, 1 hit-tests and ripples single cells, and 2 draws nothing.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.obritra.editor.color.ColorUtils;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.DrawableCallbackRelay;
import unnamed.MetadataEntry;
import unnamed.Metadata;
import unnamed.ApkSigningUtils;
import unnamed.CheckerboardDrawable;
import unnamed.PathOutlineProvider;
import unnamed.PaletteCallback;
import unnamed.ColorPickerStyleable;
import unnamed.TaskRunnable6;
import unnamed.ClickGestureListener;

public class ColorPaletteView extends View {
  /**
   * In orientation 0 groups of cells run across the width and the cells of a group stack down; 1,
   * the attribute default, turns this so groups become rows.
   */
  public static final int ORIENTATION_HORIZONTAL = 0;

  public final GestureDetector gestureDetector;
  public final Paint borderPaint;
  public final Paint fillPaint;
  /**
   * Frame inset by half the stroke width on each side; updateClipPath sets it, and the cells fill
   * it.
   */
  public final RectF bounds;
  public Paint backgroundPaint;
  public final Path clipPath = new Path();
  public int orientation;
  public float cornerRadius;
  public float strokeWidth;
  public final RectF cellRect;
  public Metadata palette;
  public final int mediumAnimTime;
  public final RippleDrawable ripple;
  /**
   * True when bounds and clipPath must be rebuilt; size, corner radius and stroke changes set it.
   */
  public boolean pathDirty;
  /**
   * Cell under the last ACTION_DOWN in state 1, or -1 when that touch hit no cell.
   */
  public int selectedIndex;
  public float scaleAmount;
  public boolean touchable;
  public boolean editable;

  public int state;

  public PaletteCallback callback;

  public final TaskRunnable6 pendingRunnable = new TaskRunnable6(14, this);

  public boolean dispatchClickAfterAnimation = false;

  public final int surfaceColor;

  public ColorPaletteView(Context context) {
    this(context, null);
  }

  public ColorPaletteView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorPaletteView(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs, defStyle, 0);
  }

  public ColorPaletteView(Context
      context, AttributeSet attrs, int defStyle,
      int defRes) {
    super(context, attrs, defStyle, defRes);

    state = 0;

    pathDirty = true;
    cellRect = new RectF();
    bounds = new RectF();
    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint = new Paint();

    try (TypedArray array = context.obtainStyledAttributes(attrs, ColorPickerStyleable.STYLEABLE,
        defStyle, defRes)) {
      // Attribute indices follow ColorPickerStyleable.STYLEABLE; corner radius defaults to 8 and
      // stroke to 1, both converted by dimensionToPixelsFloat. Closing the TypedArray at the end
      // of the try recycles it.
      orientation = array.getInt(2, 1);
      cornerRadius = array.getDimension(1,
          AndroidUtils.dimensionToPixelsFloat(context.getResources(), 8));
      strokeWidth = array.getDimension(3,
          AndroidUtils.dimensionToPixelsFloat(context.getResources(), 1));
      touchable = array.getBoolean(4, true);
      editable = array.getBoolean(0, true);
    }

    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(AndroidUtils.resolveThemeAttribute(context.getTheme(),
        R.attr.colorOutline));
    borderPaint.setStrokeWidth(strokeWidth);

    mediumAnimTime = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);

    // The ripple has no content and no mask; onTouchEvent replaces its bounds, radius and color on
    // every ACTION_DOWN.
    ripple = new RippleDrawable(ColorStateList.valueOf(AndroidUtils.resolveThemeAttribute(context.getTheme(), android.R.attr.colorPrimary)), null, null);
    ripple.setCallback(new DrawableCallbackRelay(1, this));

    gestureDetector = new GestureDetector(context, new ClickGestureListener(this, 1));

    fillPaint.setStyle(Paint.Style.FILL);
    // Cells are drawn without antialiasing, so the edges of adjoining cells are not blended.
    fillPaint.setAntiAlias(false);

    surfaceColor = AndroidUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.colorSurface);
    setOutlineProvider(new PathOutlineProvider(2, this));
  }

  /**
   * Splits the entries into cols groups: the first switchIndex groups hold step cells and the rest
   * hold step + 1, so every entry is placed. With 20 colors step is 1, cols 16 and switchIndex 12,
   * so indices 0 to 11 fill single columns and 12 to 19 fill four columns of two; with 32 colors
   * every column holds two. Needs at least one entry, as colors % cols divides by cols.
   */
  public final void getCellBounds(int index, RectF result) {
    int colors = palette.entries.size();
    int step = Math.max(1, colors / 16);
    int cols = Math.min(16, colors);
    int switchIndex = cols - (colors % cols);
    int switchIndexTransformed = step * switchIndex;
    int x;
    int y;
    if (index < switchIndexTransformed) {
      x = index / step;
      y = index % step;
    } else {
      // Groups from switchIndex on hold one extra cell each
      step++;
      x = switchIndex + (index - switchIndexTransformed) / step;
      y = (index - switchIndexTransformed) % step;
    }

    float s1;
    float s2;
    // x is the group and y the place inside it; each cell divides the bounds by its own group's
    // cell count, so larger groups get smaller cells. For any other orientation, result is left
    // unchanged.
    switch (orientation) {
      case 1 -> {
        s1 = bounds.width() / step;
        s2 = bounds.height() / cols;
        result.left = bounds.left + y * s1;
        result.top = bounds.top + x * s2;
      }

      case 0 -> {
        s1 = bounds.width() / cols;
        s2 = bounds.height() / step;
        result.left = bounds.left + x * s1;
        result.top = bounds.top + y * s2;
      }

      default -> {
        return;
      }
    }
    result.right = result.left + s1;
    result.bottom = result.top + s2;
  }

  /**
   * Returns false while the view has no size, leaving bounds and clipPath as they were; callers
   * then skip drawing or hit-testing.
   */
  public final boolean updateClipPath() {
    if (!pathDirty) {
      return true;
    }
    int width = getWidth();
    int height = getHeight();
    if (width <= 0 || height <= 0) {
      return false;
    }
    // Insetting by half the stroke keeps the border drawn on clipPath inside the view, and
    // shrinking the radius by the same amount keeps its outer edge at cornerRadius. Example:
    // stroke 2 and radius 8 give bounds inset by 1 and a path radius of 7.
    float f = strokeWidth / 2.0F;
    float radius = cornerRadius - f;
    bounds.set(f, f, width - f, height - f);
    clipPath.rewind();
    // A stroke at least twice the corner radius leaves no positive radius, so a plain rectangle is
    // used.
    if (radius > 0) {
      clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    } else {
      clipPath.addRect(bounds, Path.Direction.CW);
    }
    pathDirty = false;
    return true;
  }

  @Override
  public final void drawableStateChanged() {
    super.drawableStateChanged();
    // Passing the drawable state on lets setPressed start and end the ripple.
    ripple.setState(getDrawableState());
    if (!isEnabled()) {
      setAlpha(0.38f);
    } else {
      setAlpha(1.0f);
    }
    invalidate();
  }

  public PaletteCallback getCallback() {
    return callback;
  }

  public float getCornerRadius() {
    return cornerRadius;
  }

  /**
   * Returns the factor that brings the smallest cell up to 48 converted units; here the cells per
   * group are the ceiling of size / cols, capped at 16. Example: orientation 0, 20 entries and
   * bounds of 320 by 40 give cells of 20 by 20 and, at a conversion of 1, a result of 2.4. Returns
   * 1 with no palette, no entries or no size.
   */
  public float getMinScaleAmount() {
    if (palette == null || palette.entries.size() == 0 || !updateClipPath()) {
      return 1.0f;
    }
    int cols = Math.min(16, palette.entries.size());
    int step = Math.min(16, (palette.entries.size() - 1) / cols + 1);
    float a;
    float b;
    if (orientation == 0) {
      a = bounds.width() / cols;
      b = bounds.height() / step;
    } else {
      a = bounds.width() / step;
      b = bounds.height() / cols;
    }
    float min = Math.min(a, b);
    return AndroidUtils.dimensionToPixelsFloat(getResources(), 48) / min;
  }

  public int getOrientation() {
    return orientation;
  }

  public Metadata getPalette() {
    return palette;
  }

  public float getScaleAmount() {
    return scaleAmount;
  }

  public int getState() {
    return state;
  }

  public float getStrokeWidth() {
    return strokeWidth;
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(pendingRunnable);
    if (ApkSigningUtils.secondaryPaletteView == this) {
      PopupWindow popupWindow = ApkSigningUtils.popupWindow;
      if (popupWindow != null) {
        popupWindow.dismiss();
      }
      ApkSigningUtils.animating = false;
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // State 2 skips the cells, the ripple and the border alike.
    if (state == 2) {
      return;
    }
    if (!updateClipPath()) {
      return;
    }
    canvas.save();
    canvas.clipPath(clipPath);
    // One transparent entry is enough to paint the whole frame with the checkerboard, which then
    // shows through every translucent cell; otherwise the frame starts from surfaceColor.
    boolean drawnBackground = false;
    if (palette != null) {
      for (MetadataEntry entry : palette.entries) {
        if (entry.color.isTransparent()) {
          if (backgroundPaint == null) {
            backgroundPaint = new Paint();
            backgroundPaint.setShader(CheckerboardDrawable.createCheckerboardShader(getContext()));
            backgroundPaint.setStyle(Paint.Style.FILL);
          }
          canvas.drawPaint(backgroundPaint);
          drawnBackground = true;
          break;
        }
      }
    }
    if (!drawnBackground) {
      canvas.drawColor(surfaceColor);
    }
    if (palette != null && palette.entries.size() > 0) {
      for (int i = 0; i < palette.entries.size(); i++) {
        int color = palette.getColor(i).getArgb();
        fillPaint.setColor(color);
        getCellBounds(i, cellRect);
        canvas.drawRect(cellRect, fillPaint);
      }
      // In state 1 the ripple is clipped to the selected cell so it stays out of the cells next to
      // it.
      if (state == 1) {
        if (selectedIndex >= 0) {
          getCellBounds(selectedIndex, cellRect);
          canvas.clipRect(cellRect);
        }
      }
    }
    ripple.draw(canvas);
    // Restoring before the border keeps the stroke out of the clip, so its outer half is not cut
    // off.
    canvas.restore();
    canvas.drawPath(clipPath, borderPaint);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Width-to-height ratio: 2 for orientation 0 and 0.5 otherwise.
    float ratio =
        ((float) (orientation != 0 ? 1 : 2)) / (orientation == 0 ? 1.0f : 2.0f);
    float size =
        AndroidUtils.dimensionToPixelsFloat(getResources(), 48);

    if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
      // Nothing to do
    } else if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
      if (widthMode == MeasureSpec.EXACTLY) {
        // Width is exact; height follows it through the aspect ratio
        if (heightMode == MeasureSpec.UNSPECIFIED) {
          heightSize = Integer.MAX_VALUE;
        }
        // Example: orientation 0 with an exact width of 300 gives a height of 150, capped by an
        // AT_MOST height.
        heightSize = Math.min(Math.round(widthSize / ratio), heightSize);
      } else {
        // Height is exact; width follows it through the aspect ratio
        if (widthMode == MeasureSpec.UNSPECIFIED) {
          widthSize = Integer.MAX_VALUE;
        }
        widthSize = Math.min(Math.round(heightSize * ratio), widthSize);
      }
    } else {
      // Neither dimension is exact: fit the default size into the bounds
      if (widthMode == MeasureSpec.UNSPECIFIED) {
        widthSize = Integer.MAX_VALUE;
      }
      if (heightMode == MeasureSpec.UNSPECIFIED) {
        heightSize = Integer.MAX_VALUE;
      }
      // The default is 48 converted units high and 48 * ratio wide, shrunk evenly to fit and never
      // enlarged. Example: orientation 0, size 48, AT_MOST width 60 and height 100 give a scale of
      // min(60 / 96, 1) = 0.625, so 60 by 30.
      float adjustedSmallSide = size * ratio;
      float canvasScale =
          Math.min(Math.min(widthSize, adjustedSmallSide) / adjustedSmallSide,
              Math.min(heightSize, size) / size);
      widthSize = Math.round(adjustedSmallSide * canvasScale);
      heightSize = Math.round(canvasScale * size);
    }
    setMeasuredDimension(widthSize, heightSize);
  }

  @Override
  public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    pathDirty = true;
    updateClipPath();
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Returning false lets the touch go on to other views.
    if (!touchable || !isEnabled()) {
      return false;
    }

    gestureDetector.onTouchEvent(event);

    if (state == 1) {
      int action = event.getActionMasked();
      // Action 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL; up and cancel clear the pressed
      // state, which ends the ripple.
      if (action != 0) {
        if (action == 1 || action == 3) {
          setPressed(false);
          return true;
        }
      } else {
        float x = event.getX();
        float y = event.getY();
        int index = -1;
        if (palette != null && updateClipPath()) {
          for (int i = 0; i < palette.entries.size(); i++) {
            getCellBounds(i, cellRect);
            if (cellRect.contains(x, y)) {
              index = i;
              break;
            }
          }
        }
        selectedIndex = index;
        if (index >= 0) {
          ripple.setHotspot(event.getX(), event.getY());
          getCellBounds(selectedIndex, cellRect);
          // Half the cell's diagonal lets the ripple reach each corner of the cell; its color
          // comes from the touched cell's color.
          int radius = (int) Math.hypot(cellRect.width() / 2.0f, cellRect.height() / 2.0f);
          if (ripple.getRadius() != radius) {
            ripple.setRadius(radius);
          }
          ripple.setBounds((int) cellRect.left, (int) cellRect.top, (int) cellRect.right,
              (int) cellRect.bottom);
          ripple.setColor(ColorStateList.valueOf(ColorUtils.getRippleColor(getContext(),
              palette.getColor(selectedIndex).getArgb(), 0)));
          setPressed(true);
          return true;
        }
      }
    } else if (state == 0) {
      // In state 0 the ripple covers the whole view in one fixed color.
      int action = event.getActionMasked();

      if (action != 0) {
        if (action == 1 || action == 3) {
          setPressed(false);
          return true;
        }
      } else {
        ripple.setHotspot(event.getX(), event.getY());
        int radius = (int) Math.hypot(getWidth() / 2.0f,
            getHeight() / 2.0f);
        if (ripple.getRadius() != radius) {
          ripple.setRadius(radius);
        }
        ripple.setBounds(0, 0, getWidth(), getHeight());
        ripple.setColor(ColorStateList.valueOf(getContext().getColor(R.color.light_color_ripple)));
        setPressed(true);
      }
    }
    // Consuming every event past the guard keeps the rest of the gesture coming to this view.
    return true;
  }

  public void setCallback(PaletteCallback callback) {
    this.callback = callback;
  }

  public void setCornerRadius(float radius) {
    if (this.cornerRadius == radius) {
      return;
    }
    this.cornerRadius = radius;
    pathDirty = true;
    invalidate();
  }

  public void setDispatchClickAfterAnimation(boolean enabled) {
    dispatchClickAfterAnimation = enabled;
  }

  public void setEditable(boolean value) {
    editable = value;
  }

  public void setOrientation(int orientation) {
    if (this.orientation == orientation) {
      return;
    }
    this.orientation = orientation;
    // Relayout is needed because the aspect ratio in onMeasure depends on orientation.
    requestLayout();
    invalidate();
  }

  public void setPalette(Metadata palette) {
    this.palette = palette;
    invalidate();
  }

  public void setScaleAmount(float amount) {
    scaleAmount = amount;
  }

  public void setState(int state) {
    this.state = state;
  }

  public void setStrokeWidth(float strokeWidth) {
    if (this.strokeWidth == strokeWidth) {
      return;
    }
    this.strokeWidth = strokeWidth;
    borderPaint.setStrokeWidth(strokeWidth);
    pathDirty = true;
    invalidate();
  }

  public void setTouchable(boolean touchable) {
    this.touchable = touchable;
  }
}
