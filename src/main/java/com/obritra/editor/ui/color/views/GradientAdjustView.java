/*
 * Draws a horizontal or vertical gradient bar over a checkerboard track, with one pin per gradient
 * stop placed at that stop's position, and lets the user select and drag the pins. The model
 * supplies colors, positions and the selection. onSizeChanged computes the bar rectangle that
 * onDraw, hitTest and the drag math all read, then rebuilds the fill shader through updateShader.
 * A touch selects a pin through hitTest and becomes a drag once it moves past the touch slop,
 * sending each step to the model as a fraction of the bar length. A quick tap on the pin that was
 * already selected opens the color editor panel through the host fragment, and without a model
 * every touch is refused.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.obritra.editor.color.ColorUtils;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CheckerboardDrawable;
import unnamed.ColorEditAction;
import unnamed.ColorPickerStyleable;
import unnamed.DrawableCallbackRelay;
import unnamed.GradientAdjustListener;
import unnamed.GradientModel;
import unnamed.HostHolder;
import unnamed.PinGeometry;
import unnamed.StopPositionKey;

/**
 * A custom view that allows the user to adjust the positions of gradient color stops by dragging
 * pins along a track. It also handles color selection and triggers a color editor when needed.
 */
public class GradientAdjustView extends View
{
    /**
     * State set given to the ripple while a pin is held; FOCUSED_STATE below lacks state_pressed,
     * so setting it at the end of the gesture returns the ripple to rest.
     */
    public static final int[] PRESSED_STATE = {android.R.attr.state_window_focused, android.R.attr.state_enabled,
            android.R.attr.state_pressed};
    public static final int[] FOCUSED_STATE = {android.R.attr.state_window_focused, android.R.attr.state_enabled};
    
    public final ViewConfiguration viewConfig;
    /**
     * Drawn first, under the gradient fill, with bounds copied from the bar rectangle in
     * onSizeChanged.
     */
    public final CheckerboardDrawable track;
    /**
     * Holds the LinearGradient built by updateShader, and has no shader until a model with at
     * least two colors is present when the size is known or a drag step runs.
     */
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final PinGeometry pin;
    public final RippleDrawable thumbRipple;
    public final Drawable tuneIcon;

    public final float fillRadius;
    public final float strokeRadius;
    public final float edgePadding;
    /**
     * Bar rectangle in view pixels: stop position 0 maps to its left (or top) edge and 1 to its
     * right (or bottom) edge, for drawing, hit testing and converting drag distance.
     */
    public final RectF bounds;
    
    /**
     * The constructor assigns only the insets that matter for the orientation. Horizontal gives
     * half a pin width left and right, so pins at 0 and 1 stay inside the view, plus 4dp below.
     * Vertical gives half a pin height above and below plus 4dp at the side. leftInset or topInset
     * otherwise stays 0.
     */
    public float leftInset;
    public final float sideInset;
    public float topInset;
    public final float bottomInset;
    /**
     * Read from index 0 of the styled attributes with default 0; every branch tests only for
     * LinearLayout.HORIZONTAL, so any other value takes the vertical layout.
     */
    public final int orientation;

    public GradientModel model;
    /**
     * onTouchEvent casts this to HostHolder and its target to ItemShaderOptionsFragment, so a
     * listener of another type fails those casts on a drag or tap.
     */
    public GradientAdjustListener callback;

    /**
     * Set on ACTION_DOWN only when the touched pin was already selected. It is cleared once a drag
     * starts, when a second pointer goes down and at the end of the gesture; if still set on
     * ACTION_UP it opens the color editor.
     */
    public boolean tapPending;
    public boolean dragging;
    /**
     * Id of the gesture's first pointer; moves read coordinates for this pointer only.
     */
    public int pointerId;
    /**
     * Stop index hit on ACTION_DOWN, or -1 when the down hit no pin.
     */
    public int touchedIndex;
    public float downX;
    public float downY;
    /**
     * Position of the previous event, so each drag step applies only the change since then.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Ripple color last applied, so onDraw retints the ripple and tune icon only when the computed
     * color changes; starts at 0.
     */
    public int lastColor;
    /**
     * Fallback for getSelection, used only while no model is set.
     */
    public int selection;

    public GradientAdjustView(Context context) throws Exception
    {
        this(context, null);
    }

    public GradientAdjustView(Context context, AttributeSet attrs) throws Exception
    {
        this(context, attrs, 0);
    }

    public GradientAdjustView(Context context, AttributeSet attrs, int defStyleAttr) throws Exception
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public GradientAdjustView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws Exception
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Try-with-resources releases the TypedArray once the orientation is read.
        try (TypedArray a = context.obtainStyledAttributes(attrs, ColorPickerStyleable.GRADIENT_ADJUST_VIEW, defStyleAttr,
                defStyleRes)) {
            this.orientation = a.getInt(0, 0);
        }

        Resources res = context.getResources();

        viewConfig = ViewConfiguration.get(context);
        track = new CheckerboardDrawable(context);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        strokePaint.setAntiAlias(true);

        int pinSize = res.getDimensionPixelSize(R.dimen.gradient_pin_size);
        int pinArrowW = res.getDimensionPixelSize(R.dimen.gradient_pin_arrow_width);
        int pinArrowH = res.getDimensionPixelSize(R.dimen.gradient_pin_arrow_height);
        int pinArrowR = AndroidUtils.NO_FLAGS;
        float pinPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
        // The pin's size, offset, paths, paints and hit area all come from this object, built for
        // the same orientation as the bar.
        pin = new PinGeometry(context, orientation, pinSize, pinArrowW, pinArrowH, pinPadding);

        // Thickness of the bar across its length, 12dp; onMeasure and onSizeChanged both add it to
        // the pin size.
        edgePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics());
        fillRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, res.getDisplayMetrics());
        strokeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, res.getDisplayMetrics());
        bounds = new RectF();

        if (orientation == LinearLayout.HORIZONTAL) {
            bottomInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
            leftInset = pin.getWidth() / 2f;
            sideInset = pin.getWidth() / 2f;
        } else {
            topInset = pin.getHeight() / 2f;
            bottomInset = pin.getHeight() / 2f;
            sideInset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, res.getDisplayMetrics());
        }

        // The ripple covers a pinSize square at the origin; onDraw shifts it back by half its size
        // to center it on the selected pin.
        thumbRipple = (RippleDrawable) context.getDrawable(R.drawable.thumb_ripple_gradient_adjust);
        if (thumbRipple != null) {
            thumbRipple.setBounds(0, 0, pinSize, pinSize);
            thumbRipple.setCallback(new DrawableCallbackRelay(1, this));
        }

        tuneIcon = context.getDrawable(R.drawable.ic_tune);
        if (tuneIcon != null) {
            // mutate keeps the tint set in onDraw from reaching other drawables loaded from the
            // same resource.
            tuneIcon.mutate();
            tuneIcon.setBounds(0, 0, tuneIcon.getIntrinsicWidth(), tuneIcon.getIntrinsicHeight());
        }
    }

    /**
     * Orders the stop indices by the key StopPositionKey yields for each, then copies colors and
     * positions in that order into the arrays of a CLAMP linear gradient between the two points.
     * The loop runs over colors.size(), so positions must hold at least that many entries.
     */
    public static LinearGradient createGradient(List<ComplexColor> colors, List<Double> positions, float x0, float y0,
                                                float x1, float y1)
    {
        List<Integer> index = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            index.add(i);
        }
        Collections.sort(index, Comparator.comparingDouble(new StopPositionKey(positions)));

        int[] colorArr = new int[colors.size()];
        float[] positionArr = new float[positions.size()];
        for (int i = 0; i < colors.size(); i++) {
            int j = index.get(i);
            colorArr[i] = colors.get(j)
                                .getArgb();
            positionArr[i] = positions.get(j)
                                      .floatValue();
        }

        return new LinearGradient(x0, y0, x1, y1, colorArr, positionArr, Shader.TileMode.CLAMP);
    }

    /**
     * Rebuilds the fill shader over the current bar rectangle, along its top edge when horizontal
     * or its left edge when vertical. With no model, or fewer than two colors, it returns and any
     * earlier shader stays on fillPaint. It runs after size changes and after each drag step, so
     * the fill follows moving stops.
     */
    public final void updateShader()
    {
        if (model == null)
            return;

        List<ComplexColor> colors = model.getColors();
        List<Double> positions = model.getPositions();
        LinearGradient shader;

        if (colors.size() <= 1)
            return;

        if (orientation == LinearLayout.HORIZONTAL) {
            shader = createGradient(colors, positions, bounds.left, bounds.top, bounds.right, bounds.top);
        } else {
            shader = createGradient(colors, positions, bounds.left, bounds.top, bounds.left, bounds.bottom);
        }

        fillPaint.setShader(shader);
    }

    /**
     * The model's selection takes precedence over the locally stored value.
     */
    public int getSelection()
    {
        if (model != null)
            return model.getSelection();
        return selection;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        final GradientModel model = this.model;
        final Drawable tuneIcon = this.tuneIcon;
        final RippleDrawable thumbRipple = this.thumbRipple;

        // Ripple and icon colors come from the selected stop's color against a value computed from
        // both cached checkerboard colors; a selection outside the color list uses a transparent
        // color instead.
        if (model != null) {
            List<ComplexColor> colors = model.getColors();
            int selection = model.getSelection();
            ComplexColor selColor;
            if (selection >= 0 && selection < colors.size()) {
                selColor = colors.get(selection);
            } else {
                selColor = ComplexColor.transparent();
            }

            int selArgb = selColor.getArgb();
            int rippleColor = ColorUtils.getRippleColor(getContext(), selArgb,
                    CheckerboardDrawable.cachedLightColor / 2 + CheckerboardDrawable.cachedDarkColor / 2);
            int tuneIconColor = ColorUtils.getIconColor(getContext(), selArgb,
                    CheckerboardDrawable.cachedLightColor / 2 + CheckerboardDrawable.cachedDarkColor / 2);
            // The drawables are touched only when the color changed, so steady frames build no new
            // ColorStateList.
            if (rippleColor != lastColor) {
                thumbRipple.setColor(ColorStateList.valueOf(rippleColor));
                tuneIcon.setTint(tuneIconColor);
                lastColor = rippleColor;
            }
        }

        track.draw(canvas);
        canvas.drawRoundRect(bounds, fillRadius, fillRadius, fillPaint);
        canvas.drawRoundRect(bounds, strokeRadius, strokeRadius, strokePaint);

        if (model != null) {
            // The loop bound is the stop count, while colors and positions are read by index i, so
            // both lists must hold at least stopCount entries.
            int stopCount = model.getStops()
                                 .getCount();
            List<ComplexColor> colors = model.getColors();
            List<Double> positions = model.getPositions();
            int selection = model.getSelection();

            for (int i = 0; i < stopCount; i++) {
                PinGeometry pin = this.pin;
                canvas.save();
                // Moves the origin to the stop's point on the bar: position times bar length along
                // it, and the pin offset away from the bar across it. Example: bounds.left 20,
                // width 200, position 0.25 gives x = 70.
                if (orientation == LinearLayout.HORIZONTAL) {
                    canvas.translate((float) (bounds.left + positions.get(i) * bounds.width()),
                            bounds.top - pin.getOffset());
                } else {
                    canvas.translate(bounds.left - pin.getOffset(),
                            (float) (bounds.top + positions.get(i) * bounds.height()));
                }
                ComplexColor color = colors.get(i);
                boolean selected = selection == i;
                Paint fillPaint = pin.fillPaint;
                Path fillPath = pin.fillPath;
                Path outlinePath = pin.outlinePath;
                Paint borderPaint = pin.borderPaint;

                if (selected) {
                    borderPaint.setColor(pin.selectedBorderColor);
                } else {
                    borderPaint.setColor(pin.borderColor);
                }

                // Shadow, border, then fill. A transparent stop first gets the transparent paint,
                // so the pin does not look empty.
                canvas.drawPath(outlinePath, pin.shadowPaint);
                canvas.drawPath(outlinePath, borderPaint);

                if (color.isTransparent()) {
                    canvas.drawPath(fillPath, pin.transparentPaint);
                }

                fillPaint.setColor(color.getArgb());
                canvas.drawPath(fillPath, fillPaint);

                // Only the selected pin gets the ripple and tune icon, each drawn from minus half
                // its size so its center sits on the pin origin.
                if (selection == i) {
                    canvas.save();
                    canvas.translate(-thumbRipple.getBounds()
                                                 .width() / 2f, -thumbRipple.getBounds()
                                                                            .height() / 2f);
                    thumbRipple.draw(canvas);
                    canvas.restore();
                    canvas.save();
                    canvas.translate(-tuneIcon.getBounds()
                                              .width() / 2f, -tuneIcon.getBounds()
                                                                      .height() / 2f);
                    tuneIcon.draw(canvas);
                    canvas.restore();
                }
            
                canvas.restore();
            }
        }
    }

    /**
     * Fixes the size across the bar to pin extent plus bar thickness plus the outer inset, rounded
     * up to whole pixels; the length along the bar follows the parent's spec. Example: pin height
     * 30, padding 12, bottomInset 4 gives exactly 46 px of height.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float padding = edgePadding;
        if (orientation == LinearLayout.HORIZONTAL) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(pin.getHeight() + padding + bottomInset),
                    MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) Math.ceil(pin.getWidth() + padding + sideInset),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Places the bar against the bottom edge (horizontal) or right edge (vertical), leaving the
     * other side for pins, then sizes the track and rebuilds the shader. Example: height 46,
     * bottomInset 4, padding 12 puts the bar from y 30 to 42. A zero size returns early and keeps
     * the old rectangle.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w <= 0 || h <= 0)
            return;

        float padding = edgePadding;
        RectF bounds = this.bounds;

        if (orientation == LinearLayout.HORIZONTAL) {
            bounds.set(leftInset, getHeight() - bottomInset - padding, getWidth() - sideInset,
                    getHeight() - bottomInset);
        } else {
            bounds.set(getWidth() - sideInset - padding, topInset, getWidth() - sideInset,
                    getHeight() - bottomInset);
        }
        track.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        updateShader();
    }

    /**
     * Runs only with a model: down picks a pin, moves drag it past the slop, and up, cancel or
     * outside ends the drag and may fire the tap. Each event handled here triggers a redraw and
     * returns true.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        final GradientModel model = this.model;
        if (model != null) {
            int maskedAction = event.getActionMasked();
            GradientAdjustListener callback = this.callback;
            Drawable drawableThumb = this.thumbRipple;
            int orientation = this.orientation;
            RectF bounds = this.bounds;

            switch (maskedAction) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(0);

                downX = event.getX();
                downY = event.getY();
                lastTouchX = downX;
                lastTouchY = downY;

                float x = event.getX();
                float y = event.getY();
                int titleIndex = hitTest(x, y);

                touchedIndex = titleIndex;
                if (titleIndex != -1) {
                    // Compared before select, so the flag reflects the selection from before this
                    // touch.
                    tapPending = model.getSelection() == touchedIndex;
                    model.select(touchedIndex, 9);
                    drawableThumb.setState(PRESSED_STATE);
                    dragging = false;
                } else {
                    tapPending = false;
                    // Declining the down when no pin is hit means the rest of this gesture is not
                    // delivered to this view.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex == -1 || touchedIndex == -1) {
                    return false;
                }

                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                if (!dragging) {
                    double touchDistance = Math.hypot(x - downX, y - downY);
                    // The drag starts once the distance from the down point reaches the system
                    // touch slop. The host's shader controller is told a drag began, and the
                    // parent is asked not to intercept, so a scrolling container cannot take over.
                    if (touchDistance >= viewConfig.getScaledTouchSlop()) {
                        if (callback != null) {
                            GradientModel hostModel =
                                    ((ItemShaderOptionsFragment) ((HostHolder) callback).getTarget()).shaderController;
                            if (hostModel != null) {
                                hostModel.beginDrag();
                            }
                        }

                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (dragging) {
                    tapPending = false;

                    if (orientation == LinearLayout.HORIZONTAL) {
                        // The step becomes a fraction of the bar length: a 50 px move on a 200 px
                        // bar sends 0.25.
                        double delta = (x - lastTouchX) / bounds.width();
                        if (model != null) {
                            model.sendDouble(delta, 10);
                        }
                    } else {
                        double delta = (y - lastTouchY) / bounds.height();
                        if (model != null) {
                            model.sendDouble(delta, 10);
                        }
                    }
                    updateShader();
                }

                // Updated on every move, including before the slop is crossed, so the movement up
                // to the threshold is never applied to the stop.
                lastTouchX = x;
                lastTouchY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE: {
                drawableThumb.setState(FOCUSED_STATE);

                // Runs only for a drag that started on a pin: it sends a final 0.0 to the model
                // and calls endDrag on the host controller, pairing the earlier beginDrag.
                if (dragging && touchedIndex != -1) {
                    if (model != null) {
                        model.sendDouble(0.0, 11);
                    }

                    if (callback != null) {
                        GradientModel hostModel =
                                ((ItemShaderOptionsFragment) ((HostHolder) callback).getTarget()).shaderController;
                        if (hostModel != null) {
                            hostModel.endDrag();
                        }
                    }
                }

                if (tapPending && event.getActionMasked() == MotionEvent.ACTION_UP && callback != null) {
                    // Tap on the already selected pin opens the color editor for that stop
                    Bundle bundle = new Bundle();
                    ItemShaderOptionsFragment fragment = (ItemShaderOptionsFragment) ((HostHolder) callback).getTarget();
                    bundle.putInt("property.id", fragment.shaderMode);
                    bundle.putInt("gradient.color.index", fragment.gradientAdjustView.getSelection());
                    fragment.showPanel(ColorEditAction.EDIT_GRADIENT_COLOR, bundle, false);
                }

                tapPending = false;
                break;
            }
            // A second finger means the gesture is no longer a tap.
            case MotionEvent.ACTION_POINTER_DOWN:
                tapPending = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting the tracked pointer returns false without clearing dragging or
                // touchedIndex; later moves find no index for that id and also return false.
                if (event.getPointerId(event.getActionIndex()) == pointerId) {
                    return false;
                }
                break;
            }

            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the pin whose hit area holds the point, measured from the same origin
     * onDraw uses, or -1. It scans from the last stop down, so where pins overlap, the one drawn
     * later, on top, wins.
     */
    private int hitTest(float x, float y)
    {
        final PinGeometry pin = this.pin;
        final GradientModel model = this.model;
        final int orientation = this.orientation;

        if (model != null) {
            int orientation1 = orientation;
            RectF bounds = this.bounds;
            List<Double> positions = model.getPositions();

            for (int i = positions.size() - 1; i >= 0; i--) {
                double dx;
                double dy;

                if (orientation1 == LinearLayout.HORIZONTAL) {
                    dx = x - (bounds.left + positions.get(i) * bounds.width());
                    dy = y - (bounds.top - pin.getOffset());
                } else {
                    dx = x - (bounds.left - pin.getOffset());
                    dy = y - (bounds.top + positions.get(i) * bounds.height());
                }

                if (pin.hitArea.contains((float) dx, (float) dy)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    public void setCallback(GradientAdjustListener callback)
    {
        this.callback = callback;
    }

    /**
     * Stores only the fallback; once a model is set, getSelection ignores this value.
     */
    public void setSelection(int selection)
    {
        this.selection = selection;
    }
}
