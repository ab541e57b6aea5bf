/*
 * Draws a gradient track with color-stop markers along it, laid out horizontally or vertically,
 * and lets the user drag a stop to move it or tap the selected stop to edit its color. The
 * constructor reads the orientation and fixes sizes. onSizeChanged places trackRect and builds the
 * fill shader through updateShader. onDraw paints the track and places each stop by its position
 * fraction. On touch, onTouchEvent hit-tests the stops, starts a drag after the touch slop, and
 * feeds per-move fractions to applyDelta, which edits every selected item through the
 * GradientDelegate before the stops are committed on release. Nothing is drawn or hit until
 * setGradientDelegate has been called.
 */
package com.obritra.views;

import A6.EditCallback;

import F5.GradientDelegate;

import S0.InvalidateCallback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obritra.R;
import com.obritra.fragments.ItemShaderOptionsFragment;
import com.obritra.util.ColorStopPainter;

import i6.ItemShaderAction;

import m5.PickerStyleable;

import n.TrackDrawable;

import p4.ColorContrast;

import P4.FragmentCallback;

import Q5.GradientStop;

import z5.EditorDocument;

public class GradientAdjustView extends View {
    /**
     * Orientation value 0 from the styleable; any other value lays the view out vertically.
     */
    private static final int HORIZONTAL = 0;

    /**
     * Drawable states given to the handle ripple while a stop is held; STATE_FOCUSED_ENABLED below
     * is the released set applied on up, cancel or outside.
     */
    public static final int[] STATE_PRESSED_FOCUSED_ENABLED = {
            android.R.attr.state_window_focused,
            android.R.attr.state_enabled,
            android.R.attr.state_pressed,
    };

    public static final int[] STATE_FOCUSED_ENABLED = {
            android.R.attr.state_window_focused,
            android.R.attr.state_enabled,
    };

    public final ViewConfiguration viewConfiguration;

    /**
     * Space between the view edges and the track. Along the track axis it is half a marker's
     * extent, so markers at positions 0 and 1 stay inside the view. Across the axis a 4dp gap is
     * left on the side away from the markers.
     */
    public final float insetStart;
    public final float insetEnd;
    public final float insetBottom;
    public final float insetTop;
    public final int orientation;
    public final float cornerRadius;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final float strokeRadius;
    public final ColorStopPainter stopPainter;
    /**
     * Thickness of the track across its axis: its height when horizontal, its width when vertical.
     */
    public final float extraSize;
    /**
     * Track bounds in view coordinates, set in onSizeChanged. Stop positions, the shader, hit
     * tests and drag deltas are all measured against it, so it stays empty until the view has a
     * non-zero size.
     */
    public final RectF trackRect;
    public final RippleDrawable handleDrawable;
    public final Drawable centerDrawable;
    public GradientDelegate gradientDelegate;
    /**
     * Stored and returned for the owning fragment, which reads it as the color index to edit; this
     * view never changes it itself.
     */
    public int selection;
    /**
     * Pointer followed since ACTION_DOWN; MOVE events look it up by this id.
     */
    public int pointerId;
    /**
     * Last resolved handle color, so the ripple color and center tint are reset only when it
     * changes.
     */
    public int lastColor;
    /**
     * Pointer position from the previous event; drag deltas are measured from here, not from the
     * down point.
     */
    public float lastX;
    public float lastY;
    public EditCallback callback;
    /**
     * Index of the stop hit on ACTION_DOWN, or -1 when the touch missed every stop.
     */
    public int touchedIndex;
    public boolean dragging;
    public final TrackDrawable trackDrawable;
    public float downX;
    public float downY;
    /**
     * True when the touched stop was already the selected one. Dragging or a second pointer clears
     * it, and ACTION_UP checks it to treat the gesture as a tap.
     */
    public boolean wasSelectedOnDown;

    public GradientAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute index 0 holds the orientation, defaulting to horizontal.
        try (TypedArray a = context.obtainStyledAttributes(attrs, PickerStyleable.GradientAdjustView)) {
            orientation = a.getInt(0, 0);
        }

        Resources res = context.getResources();

        viewConfiguration = ViewConfiguration.get(context);

        trackDrawable = new TrackDrawable(context);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFF000000);
        // 1dp black outline drawn around the track.
        strokePaint.setStrokeWidth(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        strokePaint.setAntiAlias(true);

        stopPainter = new ColorStopPainter(
                context,
                orientation,
                res.getDimensionPixelSize(R.dimen.color_stop_width),
                res.getDimensionPixelSize(R.dimen.color_stop_height),
                res.getDimensionPixelSize(R.dimen.color_stop_extra),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        res.getDisplayMetrics()));

        // Corner radius of the gradient fill; the outline uses the slightly larger strokeRadius.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                res.getDisplayMetrics());

        strokeRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                res.getDisplayMetrics());

        extraSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                res.getDisplayMetrics());

        trackRect = new RectF();

        if (orientation == HORIZONTAL) {
            insetStart = stopPainter.getWidth() / 2.0f;
            insetEnd = stopPainter.getWidth() / 2.0f;
            insetBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    res.getDisplayMetrics());
            insetTop = 0;
        } else {
            insetStart = 0;
            insetTop = stopPainter.getHeight() / 2.0f;
            insetBottom = stopPainter.getHeight() / 2.0f;
            insetEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                    res.getDisplayMetrics());
        }

        // Ripple sized as a square of the stop painter's size and drawn around the selected stop.
        handleDrawable = (RippleDrawable) context.getDrawable(R.drawable.border_ripple);

        if (handleDrawable != null) {
            int size = stopPainter.size;
            handleDrawable.setBounds(0, 0, size, size);
            handleDrawable.setCallback(new InvalidateCallback(1, this));
        }

        centerDrawable = context.getDrawable(R.drawable.compose_add_stroke34dp);

        if (centerDrawable != null) {
            // mutate keeps the tint set in onDraw from reaching other drawables loaded from the
            // same resource.
            centerDrawable.mutate();
            centerDrawable.setBounds(0, 0, centerDrawable.getIntrinsicWidth(),
                    centerDrawable.getIntrinsicHeight());
        }
    }

    public int getSelection() {
        return selection;
    }

    /**
     * Moves the selected stop by delta, a fraction of the track length; 30 px of drag on a 300 px
     * track gives 0.1. The index is read once and applied to each item in the document selection
     * inside one beginEdit/endEdit(3) pair. Does nothing without a delegate.
     */
    public final void applyDelta(double delta) {
        GradientDelegate delegate = gradientDelegate;

        if (delegate != null) {
            int n = delegate.selectedIndex();

            EditorDocument document = delegate.document;
            document.beginEdit();

            for (GradientStop layer : document.selection.items) {
                delegate.updateStop(layer, n, delta);
            }

            document.endEdit(3);
        }
    }

    /**
     * Rebuilds the fill shader from trackRect: left to right along the top edge when horizontal,
     * top to bottom along the left edge when vertical. It needs more than one stop. A null stop
     * list counts as -1, and with one stop or none the previous shader stays on fillPaint.
     */
    public final void updateShader() {
        GradientDelegate delegate = gradientDelegate;

        if (delegate != null
                && (delegate.colorStops != null ? delegate.colorStops.stops.size() : -1) > 1) {
            RectF rectF = trackRect;

            LinearGradient gradient;

            if (orientation == HORIZONTAL) {
                gradient = gradientDelegate.createGradient(rectF.left, rectF.top, rectF.right,
                        rectF.top);
            } else {
                gradient = gradientDelegate.createGradient(rectF.left, rectF.top, rectF.left,
                        rectF.bottom);
            }

            fillPaint.setShader(gradient);
        }
    }

    /**
     * Returns early until a delegate is set. It paints the track background, fill and outline,
     * then each stop at left (or top) plus its position times the track length; for example, left
     * 12, width 276 and position 0.5 give x 150. The selected stop also gets the ripple handle and
     * centerDrawable.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        GradientDelegate delegate = gradientDelegate;

        if (delegate == null) {
            return;
        }

        int n = delegate.selectedIndex();

        Drawable backDrawable = centerDrawable;
        RippleDrawable handleDrawable = this.handleDrawable;

        // Handle colors are only recomputed when the selected index lies inside the stop list.
        if (n >= 0 && gradientDelegate.selectedIndex() < (gradientDelegate.colorStops != null
                ? gradientDelegate.colorStops.stops.size() : -1)) {
            int backColor = gradientDelegate.colorStops.colorAt(
                            gradientDelegate.selectedIndex()).asArgb();

            // Reference shade for contrast: the mean of the track drawable's two shades, each
            // halved before adding.
            int i = TrackDrawable.firstShade / 2 + TrackDrawable.secondShade / 2;

            // Picks the active or inactive handle color by whether the selected stop's color is
            // light against that shade; the resource id is then replaced by its resolved color
            // int.
            int id = ColorContrast.isLight(backColor, i) ?
                    R.color.handle_active_color : R.color.handle_inactive_color;

            int tint = ColorContrast.contrastColor(getContext(),
                    gradientDelegate.colorStops.colorAt(
                            gradientDelegate.selectedIndex()).asArgb(),
                    TrackDrawable.firstShade / 2 + TrackDrawable.secondShade / 2);

            id = getContext().getColor(id);

            if (id != lastColor) {
                handleDrawable.setColor(ColorStateList.valueOf(id));
                backDrawable.setTint(tint);

                lastColor = id;
            }
        }

        // Background first, then fill and outline, so the stops drawn after sit on top.
        trackDrawable.draw(canvas);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, fillPaint);
        canvas.drawRoundRect(trackRect, strokeRadius, strokeRadius, strokePaint);

        // A null stop list yields -1, so the loop draws nothing.
        for (int i = 0; i < (gradientDelegate.colorStops != null
                ? gradientDelegate.colorStops.stops.size() : -1); i++) {
            // Each stop is drawn with the canvas origin moved to its spot; save/restore undoes
            // this before the next stop.
            canvas.save();

            float offset = stopPainter.getOffset();

            // Markers sit outside the track, above it by the painter's offset when horizontal and
            // left of it when vertical; onTouchEvent hit-tests against the same origin.
            if (orientation == HORIZONTAL) {
                canvas.translate(
                        (float) (trackRect.left + (gradientDelegate.colorStops.positionAt(i)
                                * trackRect.width())),
                        trackRect.top - offset);
            } else {
                canvas.translate(
                        trackRect.left - offset,
                        (float) (trackRect.top + (gradientDelegate.colorStops.positionAt(i)
                                * trackRect.height())));
            }

            stopPainter.draw(canvas, gradientDelegate.colorStops.colorAt(i),
                    gradientDelegate.selectedIndex() == i);

            if (gradientDelegate.selectedIndex() == i) {
                canvas.save();
                // Bounds start at 0,0, so shifting by half their size centers the ripple on the
                // stop; centerDrawable is centered the same way.
                canvas.translate(-handleDrawable.getBounds().width() / 2.0f, -handleDrawable.getBounds().height() / 2.0f);
                handleDrawable.draw(canvas);
                canvas.restore();

                canvas.save();
                canvas.translate(-backDrawable.getBounds().width() / 2.0f, -backDrawable.getBounds().height() / 2.0f);
                backDrawable.draw(canvas);
                canvas.restore();
            }

            canvas.restore();
        }
    }

    /**
     * Fixes only the cross-axis size, to marker size plus track thickness plus the gap inset,
     * rounded up; the other axis follows the parent's spec.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                    (int) Math.ceil(stopPainter.getHeight() + extraSize + insetBottom),
                    View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(
                    (int) Math.ceil(stopPainter.getWidth() + extraSize + insetEnd),
                    View.MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Zero sizes are skipped. Horizontal example: a 300x60 px view with insetStart/End 12,
        // insetBottom 8 and extraSize 24 gives a track of (12, 28, 288, 52), leaving the space
        // above it for markers.
        if (w > 0 && h > 0) {
            if (orientation == HORIZONTAL) {
                trackRect.set(insetStart, getHeight() - insetBottom - extraSize, getWidth() - insetEnd, getHeight() - insetBottom);
            } else {
                trackRect.set(getWidth() - insetEnd - extraSize, insetTop, getWidth() - insetEnd, getHeight() - insetBottom);
            }

            trackDrawable.setBounds((int) trackRect.left, (int) trackRect.top, (int) trackRect.right, (int) trackRect.bottom);

            // Gradient coordinates depend on trackRect, so the shader is rebuilt after each size
            // change.
            updateShader();
        }
    }

    /**
     * Handles one stop per gesture. DOWN hit-tests and begins the stop, MOVE drags once past the
     * touch slop, and UP commits the drag or opens the color editor for a tap on the selected
     * stop. Returning false on a missed DOWN leaves the gesture to other views; each consumed
     * event ends with invalidate.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();

        RectF rectF = trackRect;
        RippleDrawable handleDrawable = this.handleDrawable;
        int i = orientation;

        switch(action) {
            case MotionEvent.ACTION_DOWN:
                pointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                lastY = downY;
                float x = event.getX();
                float y = event.getY();

                int hit = -1;

                if (gradientDelegate != null) {
                    // Stops are tested from last to first, so where markers overlap the one drawn
                    // on top wins.
                    for (int k = (gradientDelegate.colorStops != null
                            ? gradientDelegate.colorStops.stops.size() : -1) - 1; k >= 0; --k) {
                        double xDelta, yDelta;

                        if (i == HORIZONTAL) {
                            // Touch point converted to the stop's local coordinates, matching the
                            // translation in onDraw.
                            xDelta = x - (rectF.left + (gradientDelegate.colorStops.positionAt(k) * rectF.width()));
                            yDelta = y - (rectF.top - stopPainter.getOffset());
                        } else {
                            xDelta = x - (rectF.left - stopPainter.getOffset());
                            yDelta = y - (rectF.top + (gradientDelegate.colorStops.positionAt(k) * rectF.height()));
                        }

                        if (stopPainter.hitShape.contains(xDelta, yDelta)) {
                            hit = k;
                            break;
                        }
                    }
                }

                touchedIndex = hit;

                if (hit != -1) {
                    wasSelectedOnDown = gradientDelegate.selectedIndex() == touchedIndex;

                    // Each selected item is told the touched stop is starting to move before any
                    // delta is applied.
                    for (GradientStop layer : gradientDelegate.document.selection.items) {
                        gradientDelegate.beginStop(layer, touchedIndex);
                    }

                    handleDrawable.setState(STATE_PRESSED_FOCUSED_ENABLED);
                    dragging = false;
                } else {
                    wasSelectedOnDown = false;
                    return false;
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                handleDrawable.setState(STATE_FOCUSED_ENABLED);

                // After a real drag the final positions of all selected items are committed in one
                // edit, then the owning fragment is told the edit ended.
                if (dragging && touchedIndex != -1) {
                    GradientDelegate delegate = gradientDelegate;

                    if (delegate != null) {
                        EditorDocument document = delegate.document;

                        delegate.document.beginEdit();

                        for (GradientStop stop : document.selection.items) {
                            delegate.commitStop(stop);
                        }

                        document.endEdit(3);
                    }

                    EditCallback callback = this.callback;

                    if (callback != null) {
                        ((ItemShaderOptionsFragment) ((FragmentCallback) callback).owner).onEditEnd();
                    }
                }

                // A tap means the stop was already selected and no drag or second pointer cleared
                // the flag; only ACTION_UP counts, not cancel. The fragment opens the gradient
                // color editor with its property id and this view's selection.
                if (wasSelectedOnDown && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    EditCallback callback = this.callback;

                    if (callback != null) {
                        FragmentCallback fragmentCallback = (FragmentCallback) callback;
                        Bundle bundle = new Bundle();
                        ItemShaderOptionsFragment fragment = (ItemShaderOptionsFragment) fragmentCallback.owner;
                        bundle.putInt("property.id", fragment.propertyId);
                        bundle.putInt("gradient.color.index", fragment.gradientAdjustView.getSelection());
                        fragment.openAction(ItemShaderAction.EDIT_GRADIENT_COLOR, bundle, false);
                    }
                }

                wasSelectedOnDown = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Index of the tracked pointer; -1 means it has left the event, and the event is
                // not consumed.
                int pointerCount = event.findPointerIndex(pointerId);

                if (pointerCount != -1 && touchedIndex != -1) {
                    x = event.getX(pointerCount);
                    y = event.getY(pointerCount);

                    // The drag starts when the distance from the down point reaches the touch
                    // slop. The parent is then stopped from intercepting, so a scrolling container
                    // cannot take the gesture.
                    if (!dragging && Math.hypot(x - downX, y - downY) >= viewConfiguration.getScaledTouchSlop()) {
                        EditCallback callback = this.callback;

                        if (callback != null) {
                            ((ItemShaderOptionsFragment) ((FragmentCallback) callback).owner).onEditStart();
                        }

                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    if (dragging) {
                        wasSelectedOnDown = false;

                        if (i == HORIZONTAL) {
                            // Delta is the move since the previous event divided by the track
                            // length. lastX/lastY follow every move, so the distance covered
                            // before the slop was crossed is never applied.
                            applyDelta((x - lastX) / rectF.width());
                        } else {
                            applyDelta((y - lastY) / rectF.height());
                        }

                        updateShader();
                    }

                    lastX = x;
                    lastY = y;
                } else {
                    return false;
                }

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer turns the gesture into a non-tap.
                wasSelectedOnDown = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting the tracked pointer returns false without invalidating; later MOVE
                // events then fail the pointer lookup.
                if (event.getPointerId(event.getActionIndex()) == pointerId) {
                    return false;
                }

                break;
        }

        invalidate();
        return true;
    }

    public void setCallback(EditCallback callback) {
        this.callback = callback;
    }

    /**
     * The shader is built here only if the view already has a size; otherwise onSizeChanged builds
     * it once trackRect exists.
     */
    public void setGradientDelegate(GradientDelegate gradientDelegate) {
        this.gradientDelegate = gradientDelegate;

        if (getWidth() > 0 && getHeight() > 0) {
            updateShader();
        }

        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
