/*
 * Draws a color preview in an outlined shape at an anchor point taken from another view, and turns
 * the shape toward a side that has room inside the padding. The constructor builds the shape once
 * and scales it to pixels. showAt copies the color in, moves the anchor into this view's
 * coordinates and sets shown; onDraw draws nothing until then. Transparent colors are drawn over a
 * checkerboard.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obritra.editor.color.ComplexColor;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.CheckerboardDrawable;
import unnamed.ColorPickerThumbView;

public class ColorPreviewView extends View {

  public final RectF shapeBounds;
  public final Paint fillPaint;
  public final Path shapePath;
  public final Paint strokePaint;
  public final float shapeSize;
  public final Rect tempRect;

  public float anchorX;
  public float anchorY;
  public boolean shown;
  public Paint gradientPaint;
  public ComplexColor color;

  public ColorPreviewView(Context context) {
    this(context, null);
  }

  public ColorPreviewView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public ColorPreviewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    if (Build.VERSION.SDK_INT < 28) {
      setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    color = new ComplexColor();

    shapePath = new Path();
    // Outline in dp, with its narrow end near the origin and its body reaching up to about y =
    // -86.
    shapePath.moveTo(17.31f, -77.91f);
    shapePath.cubicTo(16.39f, -78.72f, 15.42f, -79.48f, 14.41f, -80.19f);
    shapePath.cubicTo(5.76f, -86.2f, -5.76f, -86.2f, -14.41f, -80.19f);
    shapePath.cubicTo(-15.42f, -79.48f, -16.39f, -78.72f, -17.31f, -77.91f);
    shapePath.cubicTo(-24.62f, -71.45f, -28.64f, -61.73f, -27.92f, -52.25f);
    shapePath.cubicTo(-27.03f, -40.52f, -19.55f, -30.33f, -12.63f, -20.6f);
    shapePath.cubicTo(-8.3f, -14.5f, -3.99f, -7.98f, -1.53f, -1.08f);
    shapePath.cubicTo(-1.02f, 0.36f, 1.02f, 0.36f, 1.53f, -1.08f);
    shapePath.cubicTo(3.99f, -7.98f, 8.3f, -14.5f, 12.63f, -20.6f);
    shapePath.cubicTo(19.55f, -30.33f, 27.03f, -40.52f, 27.92f, -52.25f);
    shapePath.cubicTo(28.64f, -61.73f, 24.62f, -71.45f, 17.31f, -77.91f);
    shapePath.close();

    shapeBounds = new RectF();
    // Bounds are measured here in dp and scaled together with the path below.
    shapePath.computeBounds(shapeBounds, false);

    // Path and bounds are scaled by the same factor, so the fit tests in onDraw compare pixel
    // bounds with the pixel path.
    float scale = AndroidUtils.dimensionToPixelsFloat(context.getResources(), 1);
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    shapePath.transform(matrix);
    matrix.mapRect(shapeBounds);

    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);

    int pixelStroke = Math.round(AndroidUtils.dimensionToPixelsFloat(context.getResources(), 1));
    strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutline));
    strokePaint.setAntiAlias(true);
    strokePaint.setStrokeWidth(pixelStroke);

    // Gap between the anchor and the narrow end of the shape.
    shapeSize = AndroidUtils.dimensionToPixelsFloat(context.getResources(), 32);
    tempRect = new Rect();
  }

  public final void showAt(ComplexColor color, float x, float y, ColorPickerThumbView thumbView) {
    this.color.copyFrom(color);

    // Only left and top are used, as a point; both offsets pass through the shared root, so the
    // root view must be a ViewGroup.
    tempRect.set((int)x, (int)y, 0, 0);

    ViewGroup rootView = (ViewGroup)thumbView.getRootView();
    rootView.offsetDescendantRectToMyCoords(thumbView, tempRect);
    rootView.offsetRectIntoDescendantCoords(this, tempRect);
    anchorX = tempRect.left;
    anchorY = tempRect.top;

    if (this.color.isTransparent() && gradientPaint == null) {
      gradientPaint = new Paint();
      gradientPaint.setShader(CheckerboardDrawable.createCheckerboardShader(getContext()));
      gradientPaint.setStyle(Paint.Style.FILL);
    }

    shown = true;

    invalidate();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    if (!shown) {
      return;
    }
    int color = this.color.getArgb();
    Paint paint = fillPaint;
    paint.setColor(color);
    float ax = anchorX;
    float ay = anchorY;
    float paddingLeft = getPaddingLeft();
    float paddingTop = getPaddingTop();
    float paddingRight = getWidth() - getPaddingRight();
    float paddingBottom = getHeight() - getPaddingBottom();

    RectF bounds = shapeBounds;
    // Each test checks where the shape would reach when turned toward that side, gap included,
    // against the padded area. bounds.top is negative, so ay + bounds.top - shapeSize is the far
    // end of the shape when it points up.
    boolean fitsTop = ax + bounds.left > paddingLeft && ax + bounds.right < paddingRight && ay + bounds.top - shapeSize > paddingTop;
    boolean fitsBottom = ax - bounds.right > paddingLeft && ax - bounds.left < paddingRight && ay - bounds.top + shapeSize < paddingBottom;
    boolean fitsLeft = ax + bounds.top - shapeSize > paddingLeft && ay - bounds.right > paddingTop && ay - bounds.left < paddingBottom;
    boolean fitsRight = ax - bounds.top + shapeSize < paddingRight && ay + bounds.left > paddingTop && ay + bounds.right < paddingBottom;

    // Up comes first, then left (270), down (180) and right (90); when no side fits, the shape
    // points up anyway.
    float rotation = 0;
    if (!fitsTop) {
      if (fitsLeft) {
        rotation = 270;
      } else if (fitsBottom) {
        rotation = 180;
      } else if (fitsRight) {
        rotation = 90;
      }
    }

    canvas.save();
    // Move to the anchor, turn, then step shapeSize away so the narrow end sits that far from the
    // anchor.
    canvas.translate(anchorX, anchorY);
    canvas.rotate(rotation);
    canvas.translate(0, -shapeSize);

    if (this.color.isTransparent()) {
      if (gradientPaint == null) {
        gradientPaint = new Paint();
        gradientPaint.setShader(CheckerboardDrawable.createCheckerboardShader(getContext()));
        gradientPaint.setStyle(Paint.Style.FILL);
      }
      canvas.drawPath(shapePath, gradientPaint);
    }
    // The color fills over the checkerboard, so a translucent color lets it show; the outline is
    // drawn last.
    canvas.drawPath(shapePath, paint);
    canvas.drawPath(shapePath, strokePaint);
    canvas.restore();
  }

  /**
   * Stores the reference itself, while showAt fills the existing object through copyFrom; no
   * redraw is requested.
   */
  public void setColor(ComplexColor color) {
    this.color = color;
  }
}
