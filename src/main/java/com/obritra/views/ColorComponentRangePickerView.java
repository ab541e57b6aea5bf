/*
 * Shows a slider track, horizontal or vertical, with two half-disc thumbs that pick a low and a
 * high value of one color component. color1 always holds the lower value and color2 the higher,
 * which ensureOrdered restores after every change. onSizeChanged lays out outerRect and trackRect
 * from the view size. positionThumb maps each color onto trackRect, and onTouchEvent maps a touch
 * back into a component value. Changes go to the ColorChangeListener set through setCallback. The
 * track gradient is cached and rebuilt in updateGradient only after something clears
 * gradientValid.
 */
package com.obritra.views;

import listeners.ColorChangeListener;

import colormodel.HsvColor;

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

import com.google.android.gms.internal.measurement.A1_2;
import com.obritra.R;
import com.obritra.util.ColorMath;
import com.obritra.util.color.ColorUtils;

/**
 * Picks a range of one color component with two thumbs.
 */
public class ColorComponentRangePickerView extends View {

	public final int orientation;
	public final int trackThickness;
	public final int thumbStrokeWidth;
	public final int minThumbRadius;
	public final int maxThumbRadius;
	/**
	 * Set to maxThumbRadius, so measuring and padding leave room for a thumb at its enlarged,
	 * selected size.
	 */
	public final int thumbRadius;
	public final Paint thumbPaint;
	public final Paint outlinePaint;
	public final int thumbColor;
	public final int accentColor;
	public final PointF thumb1Position;
	public final PointF thumb2Position;
	public final RectF outerRect;
	public final RectF trackRect;
	public int component;
	public ColorChangeListener listener;
	public HsvColor color1;
	public HsvColor color2;
	/**
	 * Index of the thumb being dragged: 0 for color1, 1 for color2, -1 when none.
	 */
	public int selectedThumb;
	/**
	 * paint for the track gradient
	 */
	public Paint gradientPaint;
	/**
	 * if invalid, the gradient will be recomputed before the next draw
	 */
	public boolean gradientValid;

	public ColorComponentRangePickerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0, 0);

		// Reads the orientation attribute, whose default 0 equals LinearLayout.HORIZONTAL. The
		// component attribute defaults to 1 (red in getComponentValue).
		try (TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorComponentRangePickerView, 0, 0)) {
			orientation = a.getInt(R.styleable.ColorComponentRangePickerView_pickerOrientation, 0);
			component = a.getInt(R.styleable.ColorComponentRangePickerView_pickerComponent, 1);
		}

		color1 = new HsvColor(Color.WHITE);
		color2 = new HsvColor(Color.WHITE);
		ensureOrdered();
		thumb1Position = new PointF();
		thumb2Position = new PointF();
		PointF activeThumbPosition = new PointF();

		Resources resources = context.getResources();
		minThumbRadius = resources.getDimensionPixelSize(R.dimen.grafika_ColorTrackSizeLow);
		maxThumbRadius = resources.getDimensionPixelSize(R.dimen.grafika_ColorTrackSizeHigh);
		accentColor = A1_2.p(context.getTheme(), android.R.attr.colorPrimary);
		thumbColor = A1_2.p(context.getTheme(), R.attr.backgroundColor);
		thumbPaint = new Paint();
		thumbPaint.setStyle(Paint.Style.FILL);
		thumbStrokeWidth = A1_2.h(resources, 1.5f);
		// Uses the larger radius so layout still fits once a thumb grows on selection.
		thumbRadius = maxThumbRadius;
		Path thumbClipPath = new Path();
		outerRect = new RectF();
		trackRect = new RectF();

		trackThickness = resources.getDimensionPixelSize(R.dimen.grafika_4dp);

		int outlineColor = A1_2.p(context.getTheme(), R.attr.colorOutline);

		Paint gradientPaint = new Paint();
		gradientPaint.setStyle(Paint.Style.FILL);
		gradientPaint.setAntiAlias(true);

		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(A1_2.p(context.getTheme(), R.attr.backgroundColor));
		outlinePaint.setStrokeWidth(A1_2.i(context.getResources(), 1.0f));

		// No thumb is grabbed until a touch lands.
		selectedThumb = -1;
	}

	/**
	 * Puts the thumb on the track's long axis by the component value and centres it on the short
	 * axis with 0.5. In LTR layouts value 0 sits at trackRect.left. In RTL the ends swap so value
	 * 0 is at the right. Vertically value 0 is at the bottom.
	 */
	public final void positionThumb(final HsvColor testColor, PointF result) {
		RectF trackRect = getTrackRect();
		if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
			result.x = ColorMath.lerp(
					orientation == LinearLayout.HORIZONTAL ? getComponentValue(testColor) : 0.5,
					trackRect.left,
					trackRect.right);
		} else {
			result.x = ColorMath.lerp(
					orientation == LinearLayout.HORIZONTAL ? getComponentValue(testColor) : 0.5,
					trackRect.right,
					trackRect.left);
		}
		result.y = ColorMath.lerp(
				orientation == LinearLayout.VERTICAL ? getComponentValue(testColor) : 0.5,
				trackRect.bottom,
				trackRect.top);
	}

	/**
	 * With useCenter false and a fill paint, a 180-degree arc is a half disc. Start 90 sweeps
	 * clockwise from the bottom through the left, giving a left half. Start -90 gives a right
	 * half.
	 */
	public final void drawThumb(Canvas canvas, float cx, float cy, float radius, boolean starts) {
		canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, starts ? 90 : -90, 180, false, thumbPaint);
	}

	/**
	 * get the current value of the selected component.
	 *
	 * @param color the color to use as source
	 * @return a normalized value in [0,1]
	 */
	public final double getComponentValue(final HsvColor color) {
		// Normalizes to [0,1] for the track. Hue 180 gives 0.5 and red 51 gives 0.2. Alpha is
		// divided by 100, and saturation and value are returned as they are. An unknown component
		// reads as 0.
		return switch (component) {
			case 0 -> color.alpha / 100.0; // alpha
			case 1 -> color.getRed() / 255.0;
			case 2 -> color.getGreen() / 255.0;
			case 3 -> color.getBlue() / 255.0;
			case 4 -> color.getHue() / 360.0;
			case 5 -> color.getSaturation();
			case 6 -> color.getValue();
			default -> 0.0;
		};
	}

	/**
	 * set the selected component on the given color to the given value.
	 *
	 * @param color target color
	 * @param value new component value, expected in [0,1]
	 * @return true if color was modified
	 */
	public final boolean setComponentValue(final HsvColor color, final double value) {
		// Inverse of getComponentValue, so RGB values are rounded. 0.5 becomes 127.5 and rounds to
		// 128. The result comes from the HsvColor setter, so callers can tell whether anything
		// changed.
		return switch (component) {
			case 0 -> color.setAlpha(value * 100); // alpha
			case 1 -> color.setRed((int) Math.round(value * 255));
			case 2 -> color.setGreen((int) Math.round(value * 255));
			case 3 -> color.setBlue((int) Math.round(value * 255));
			case 4 -> color.setHue((float) (value * 360));
			case 5 -> color.setSaturation((float) value);
			case 6 -> color.setValue((float) value);
			default -> false;
		};
	}

	/**
	 * Swaps color1 and color2 if color1 has the larger component value.
	 *
	 * @return true if the colors were swapped
	 */
	public final boolean ensureOrdered() {
		// Equal values are not swapped, so ties keep their order.
		if (getComponentValue(color1) > getComponentValue(color2)) {
			HsvColor hsvColor = color1;
			color1 = color2;
			color2 = hsvColor;
			// Flipping the selection makes the thumb under the finger keep following it after it
			// crosses the other thumb.
			if (selectedThumb != -1) {
				selectedThumb = 1 - selectedThumb;
			}
			return true;
		}
		return false;
	}

	public final void applyGradient(int[] gradientColors) {
		// Created lazily because the constructor's gradient paint is a local variable and never
		// reaches this field.
		if (gradientPaint == null) {
			gradientPaint = new Paint();
			gradientPaint.setStyle(Paint.Style.FILL);
			gradientPaint.setAntiAlias(true);
		}
		RectF trackRect = this.trackRect;
		switch (orientation) {
			case LinearLayout.HORIZONTAL -> {
				if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
					// The gradient runs along the track's centre line in the same direction
					// positionThumb uses, so colors line up with thumb positions. CLAMP holds the
					// end colors over the rounded caps outside trackRect.
					gradientPaint.setShader(new LinearGradient(trackRect.left, trackRect.top, trackRect.right, trackRect.top, gradientColors, null, Shader.TileMode.CLAMP));
				} else {
					gradientPaint.setShader(new LinearGradient(trackRect.right, trackRect.top, trackRect.left, trackRect.top, gradientColors, null, Shader.TileMode.CLAMP));
				}
			}
			case LinearLayout.VERTICAL -> {
				// Runs bottom to top, matching value 0 at the bottom.
				gradientPaint.setShader(new LinearGradient(trackRect.left, trackRect.bottom, trackRect.left, trackRect.top, gradientColors, null, Shader.TileMode.CLAMP));
			}
		}
		gradientValid = true;
	}

	/**
	 * update gradient for alpha, hue, saturation and value.
	 * Does nothing if gradient is current (gradientValid).
	 */
	public final void updateGradient() {
		// An empty outerRect means no layout has happened yet, so building a shader from zero
		// coordinates is skipped. onSizeChanged rebuilds it once a size exists.
		if (gradientValid || outerRect.isEmpty()) {
			return;
		}
		switch (component) {
			case 0 -> {
				// Runs from color1's RGB with alpha bits cleared to the same RGB fully opaque.
				applyGradient(new int[]{
						color1.getRgb() & 0x00FFFFFF,
						0xFF000000 | color1.getRgb(),
				});
			}
			case 4 -> {
				applyGradient(ColorUtils.getHueColors());
			}
			case 5 -> {
				// Spans saturation 0 to 1 at color1's hue and value.
				float[] colorHsv = new float[]{color1.getHue(), 0, color1.getValue()};
				int startColor = Color.HSVToColor(colorHsv);
				colorHsv[1] = 1;
				applyGradient(new int[]{startColor, Color.HSVToColor(colorHsv)});
			}
			case 6 -> {
				// Spans value 0 to 1 at color1's hue and saturation.
				float[] colorHsv = {color1.getHue(), color1.getSaturation(), 0};
				int startColor = Color.HSVToColor(colorHsv);
				colorHsv[2] = 1;
				applyGradient(new int[]{startColor, Color.HSVToColor(colorHsv)});
			}
		}
	}

	public void setColor(final HsvColor newColor) {
		// Reads both thumb values before overwriting, so each thumb keeps its position while every
		// other component follows newColor. The order between the thumbs is therefore kept.
		double value1 = getComponentValue(color1);
		double value2 = getComponentValue(color2);
		color1.set(newColor);
		color2.set(newColor);
		setComponentValue(color1, value1);
		setComponentValue(color2, value2);
		gradientValid = false;
		invalidate();
	}

	public HsvColor getColor1() {
		return color1;
	}

	public HsvColor getColor2() {
		return color2;
	}

	/**
	 * A new component may read the two colors in the opposite order, so ordering is re-checked.
	 * The gradient is marked stale.
	 */
	public void setComponent(int component) {
		this.component = component;
		gradientValid = false;
		ensureOrdered();
		invalidate();
	}

	public void setHue(float hue) {
		// Uses a non-short-circuit OR so both colors are updated even when the first one reports a
		// change.
		boolean changed = color1.setHue(hue);
		changed |= color2.setHue(hue);
		if (changed) {
			// The hue gradient does not depend on the current hue, so it stays valid. Other
			// gradients take color1's hue.
			if (component != 4) {
				gradientValid = false;
			}
			// A hue change can alter RGB components, which may reverse the order of the thumbs.
			ensureOrdered();
			invalidate();
		}
	}

	public RectF getTrackRect() {
		return trackRect;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateGradient();

		int component = this.component;
		int trackThickness = this.trackThickness;
		RectF outerRect = this.outerRect;

		// only hue, saturation and value draw their gradient
		if (component == 4 || component == 5 || component == 6) {
			canvas.drawRoundRect(outerRect, trackThickness / 2.0f, trackThickness / 2.0f, gradientPaint);
		}
		canvas.drawRoundRect(outerRect, trackThickness / 2.0f, trackThickness / 2.0f, outlinePaint);

		// The selected thumb is drawn at maxThumbRadius and the other at minThumbRadius.
		int thumbRadius1 = selectedThumb == 0 ? maxThumbRadius : minThumbRadius;
		int thumbRadius2 = selectedThumb == 1 ? maxThumbRadius : minThumbRadius;

		HsvColor color1 = this.color1;
		PointF thumb1Position = this.thumb1Position;
		positionThumb(color1, thumb1Position);
		thumbPaint.setColor(thumbColor);
		// Each thumb is an outer half disc in thumbColor with a smaller accent half disc on top.
		// The accent is shifted outward by the stroke width and shrunk by twice that, leaving a
		// border. color1 gets the left half and color2 the right.
		drawThumb(canvas, thumb1Position.x, thumb1Position.y, thumbRadius1, true);
		thumbPaint.setColor(accentColor);
		drawThumb(canvas, thumb1Position.x - thumbStrokeWidth, thumb1Position.y, thumbRadius1 - thumbStrokeWidth * 2, true);

		HsvColor color2 = this.color2;
		PointF thumb2Position = this.thumb2Position;
		positionThumb(color2, thumb2Position);
		thumbPaint.setColor(thumbColor);
		drawThumb(canvas, thumb2Position.x, thumb2Position.y, thumbRadius2, false);
		thumbPaint.setColor(accentColor);
		drawThumb(canvas, thumb2Position.x + thumbStrokeWidth, thumb2Position.y, thumbRadius2 - thumbStrokeWidth * 2, false);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int desiredWidth2 = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int desiredHeight2 = MeasureSpec.getSize(heightMeasureSpec);
		// Along the track the view takes whatever size it is given. Across it, the size is the
		// larger of track thickness and thumb diameter, plus padding. For example, radius 12 and
		// thickness 4 give max(4, 24) = 24, plus 8+8 padding for 40.
		int thumbRadius = this.thumbRadius;
		int trackThickness = this.trackThickness;
		int desiredWidth; // px
		if (orientation == LinearLayout.VERTICAL) {
			desiredWidth = Math.max(trackThickness, thumbRadius * 2);
			desiredWidth += getPaddingLeft();
			desiredWidth += getPaddingRight();
		} else {
			desiredWidth = desiredWidth2;
		}
		int desiredHeight; // px
		if (orientation == LinearLayout.HORIZONTAL) {
			desiredHeight = Math.max(trackThickness, thumbRadius * 2);
			desiredHeight += getPaddingTop();
			desiredHeight += getPaddingBottom();
		} else {
			desiredHeight = desiredHeight2;
		}
		// EXACTLY keeps the given size. AT_MOST takes the smaller of desired and given, so 40
		// against 30 gives 30. UNSPECIFIED takes the desired size.
		if (widthMode != MeasureSpec.EXACTLY) {
			if (widthMode == MeasureSpec.AT_MOST) {
				desiredWidth2 = Math.min(desiredWidth, desiredWidth2);
			} else {
				desiredWidth2 = desiredWidth;
			}
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			if (heightMode == MeasureSpec.AT_MOST) {
				desiredHeight2 = Math.min(desiredHeight, desiredHeight2);
			} else {
				desiredHeight2 = desiredHeight;
			}
		}

		setMeasuredDimension(desiredWidth2, desiredHeight2);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Zero-sized layouts are skipped, which leaves outerRect empty and gradient building
		// suspended.
		if (w > 0 && h > 0) {
			int thumbRadius = this.thumbRadius;
			int trackThickness = this.trackThickness;
			RectF outerRect = this.outerRect;
			RectF trackRect = this.trackRect;
			if (orientation == LinearLayout.HORIZONTAL) {
				// The end inset is at least thumbRadius minus half the thickness, so a thumb at
				// either end stays inside the view. trackRect is then inset a further half
				// thickness, so thumb centres stop at the centres of the rounded caps. Radius 12,
				// thickness 4, no padding and width 300 give outerRect 10..290 and trackRect
				// 12..288.
				int paddingStart = Math.max(getPaddingLeft(), thumbRadius - trackThickness / 2);
				int paddingEnd = Math.max(getPaddingRight(), thumbRadius - trackThickness / 2);
				outerRect.set(paddingStart, (getHeight() - trackThickness) / 2.0f, getWidth() - paddingEnd, (getHeight() + trackThickness) / 2.0f);
				trackRect.set(outerRect);
				trackRect.inset(trackThickness / 2.0f, 0);
			} else {
				int paddingTop = Math.max(getPaddingTop(), thumbRadius - trackThickness / 2);
				int paddingBottom = Math.max(getPaddingBottom(), thumbRadius - trackThickness / 2);
				outerRect.set((getWidth() - trackThickness) / 2.0f, paddingTop, (getWidth() + trackThickness) / 2.0f, getHeight() - paddingBottom);
				trackRect.set(outerRect);
				trackRect.inset(0, trackThickness / 2.0f);
			}

			gradientValid = false;
			updateGradient();
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean modified = false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				float eventX = event.getX();
				float eventY = event.getY();
				HsvColor color1 = this.color1;
				PointF thumb1Position = this.thumb1Position;
				// Thumb positions are recomputed here because they are otherwise updated only
				// during drawing.
				positionThumb(color1, thumb1Position);
				HsvColor color2 = this.color2;
				PointF thumb2Position = this.thumb2Position;
				positionThumb(color2, thumb2Position);
				int orientation = this.orientation;
				if (orientation == LinearLayout.HORIZONTAL) {
					if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
						// A touch before thumb1 picks thumb1 and a touch past thumb2 picks thumb2.
						// Between them the nearer thumb wins, and ties go to thumb1. With thumb1
						// at 50 and thumb2 at 150, a touch at 110 lies 60 from thumb1 and 40 from
						// thumb2, so thumb 1 is selected. The RTL and vertical branches mirror
						// this because low values sit at the right or the bottom.
						this.selectedThumb = eventX < thumb1Position.x ? 0 : eventX > thumb2Position.x || eventX - thumb1Position.x > thumb2Position.x - eventX ? 1 : 0;
					} else {
						this.selectedThumb = eventX > thumb1Position.x ? 0 : eventX < thumb2Position.x || thumb1Position.x - eventX > eventX - thumb2Position.x ? 1 : 0;
					}
				} else if (orientation == LinearLayout.VERTICAL) {
					this.selectedThumb = eventY > thumb1Position.y ? 0 : eventY < thumb2Position.y || thumb1Position.y - eventY > eventY - thumb2Position.y ? 1 : 0;
				} else {
					this.selectedThumb = -1;
				}
			// ACTION_DOWN has no break, so it falls through here and the press itself moves the
			// chosen thumb to the touch point.
			case MotionEvent.ACTION_MOVE:
				eventX = event.getX();
				eventY = event.getY();
				RectF trackRect = this.getTrackRect();
				double value = 0;
				switch (this.orientation) {
					case LinearLayout.HORIZONTAL -> {
						if (getLayoutDirection() == LAYOUT_DIRECTION_LTR) {
							// Converts the touch back into a value with the same end mapping as
							// positionThumb, clamped to [0,1] so dragging past the ends pins the
							// thumb.
							value = ColorMath.clamp(
									ColorMath.inverseLerp(eventX, trackRect.left, trackRect.right), 0, 1);
						} else {
							value = ColorMath.clamp(
									ColorMath.inverseLerp(eventX, trackRect.right, trackRect.left), 0, 1);
						}
					}
					case LinearLayout.VERTICAL -> {
						value = ColorMath.clamp(
								ColorMath.inverseLerp(eventY, trackRect.bottom, trackRect.top), 0, 1);
					}
				}
				switch (selectedThumb) {
					case 0 -> {
						modified |= setComponentValue(this.color1, value);
					}
					case 1 -> {
						modified |= setComponentValue(this.color2, value);
					}
				}
				// Counts a swap as a change, so the listener hears about it even when the value
				// setter reported nothing.
				modified |= ensureOrdered();
				if (modified && listener != null) {
					listener.onColorChanged();
				}

				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The end of tracking is reported only if a drag actually held a thumb.
				if (selectedThumb != -1 && listener != null) {
					listener.onTrackingStopped();
				}
				selectedThumb = -1;
				setPressed(false);
				invalidate();
				return true;
		}

		// Every other action is also consumed.
		return true;
	}

	public void setCallback(ColorChangeListener listener) {
		this.listener = listener;
	}

}
