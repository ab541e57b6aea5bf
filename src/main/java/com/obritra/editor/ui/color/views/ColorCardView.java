/*
 * Draws a rounded colour swatch: the colour fills a clip of the view's bounds, a checkerboard
 * shows beneath transparent colours, and a stroke in a state-dependent colour follows the edge. An
 * optional icon sits in the middle and a ripple is drawn on top. setColor feeds updateColors,
 * which refreshes the ripple and icon tints and schedules a redraw. onDraw builds the outline and
 * clip paths only when they are missing and onSizeChanged discards them, so they match the current
 * size. Touches pass through a GestureDetector for clicks, while onTouchEvent drives the pressed
 * state and the ripple hotspot.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obritra.editor.color.ColorUtils;
import com.obritra.editor.color.ComplexColor;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.CheckerboardDrawable;
import unnamed.ClickGestureListener;
import unnamed.ColorPickerStyleable;
import unnamed.DrawableCallbackRelay;

public class ColorCardView extends View {
    /**
     * Final and filled in place by setColor; updateColors must run after any change so the ripple,
     * icon and checkerboard follow it.
     */
    @NonNull
    public final ComplexColor color = ComplexColor.white();

    @Nullable
    public final ColorStateList strokeColors;

    public final float strokeWidth;
    public final float cornerRadius;

    @Nullable
    public Drawable icon;

    public final int outlineColor;

    @NonNull
    public final RippleDrawable ripple;

    @NonNull
    public final GestureDetector gestureDetector;

    public Paint borderPaint;
    public Path borderPath;

    public Path clipPath;

    /**
     * Checkerboard paint, created the first time updateColors sees a transparent colour and kept
     * from then on; onDraw paints it for transparent colours.
     */
    public Paint gradientPaint;

    /**
     * When false, touches are refused as when the view is disabled, but without the dimming.
     */
    public boolean touchable;

    public ColorCardView(@NonNull Context context) {
        this(context, null);
    }

    public ColorCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColorCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        outlineColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutline);

        // Attribute indices: 0 corner radius (default 8dp), 1 icon, 2 stroke colours, 3 stroke
        // width (default 1dp). The array is closed when the block ends.
        try (TypedArray array = context.obtainStyledAttributes(attrs, ColorPickerStyleable.ATTRS, defStyleAttr, defStyleRes)) {
            icon = array.getDrawable(1);
            if (icon != null) {
                // Mutated so the tint set here stays on this view's drawable rather than on shared
                // drawable state. Bounds start at the origin with the intrinsic size, and the
                // centring in onDraw relies on that.
                icon.mutate();
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                icon.setTint(ColorUtils.getIconColor(getContext(), color.getArgb(), 0));
            }

            strokeWidth = array.getDimension(3, AndroidUtils.dimensionToPixelsFloat(getResources(), 1f));
            strokeColors = array.getColorStateList(2);
            cornerRadius = array.getDimension(0, AndroidUtils.dimensionToPixelsFloat(getResources(), 8f));
        }

        // Starts with the theme's primary colour and no content or mask; updateColors replaces the
        // colour once a swatch colour is set.
        ripple = new RippleDrawable(ColorStateList.valueOf(AndroidUtils.resolveThemeAttribute(context.getTheme(), android.R.attr.colorPrimary)), null, null);
        ripple.setCallback(new DrawableCallbackRelay(1, this));

        gestureDetector = new GestureDetector(context, new ClickGestureListener(this, 0));
        touchable = true;
    }

    public void updateColors() {
        ComplexColor color = this.color;
        if (color.isTransparent() && gradientPaint == null) {
            gradientPaint = new Paint();
            gradientPaint.setShader(CheckerboardDrawable.createCheckerboardShader(getContext()));
            gradientPaint.setStyle(Paint.Style.FILL);
        }

        ColorStateList rippleColor = ColorStateList.valueOf(ColorUtils.getRippleColor(getContext(), color.getArgb(), 0));
        ripple.setColor(rippleColor);

        if (icon != null) {
            // The third argument here is half of each checkerboard colour added together, where
            // the constructor and setIcon pass 0.
            icon.setTint(ColorUtils.getIconColor(getContext(), color.getArgb(),
                    CheckerboardDrawable.FIRST_COLOR / 2 + CheckerboardDrawable.SECOND_COLOR / 2));
        }

        invalidate();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // Disabling dims the whole view to 38% opacity, fill, border and icon alike; this is how
        // setEnabled(false) from callers shows.
        if (!isEnabled()) {
            this.setAlpha(0.38f);
        } else {
            this.setAlpha(1f);
        }
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Paths are built on the first draw after a size change, from the view's size at that moment.
        if (borderPath == null || clipPath == null || borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            borderPaint.setAntiAlias(true);

            float w = getWidth();
            float h = getHeight();

            float cx = w / 2f;
            float cy = h / 2f;

            // The border rectangle is inset by half the stroke so the whole stroke lands inside
            // the view: a 48 by 48 view with a 2 px stroke gives mw and mh of 23, and a rectangle
            // from 1 to 47.
            float mw = w - strokeWidth;
            float mh = h - strokeWidth;

            mw /= 2f;
            mh /= 2f;

            RectF borderRect = new RectF(
                    cx - mw, cy - mh,
                    cx + mw, cy + mh
            );

            float radius = cornerRadius;
            // The border radius shrinks by the same half stroke so the stroke's outer edge follows
            // the clip's curve: radius 8 with a 2 px stroke gives 7.
            float borderRadius = radius - strokeWidth / 2f;
            float clipRadius = radius;

            // The clip covers the full view with the unshrunk radius; fill, icon and ripple are
            // all drawn inside it.
            RectF clipRect = new RectF(
                    cx - w / 2f, cy - h / 2f,
                    cx + w / 2f, cy + h / 2f
            );

            borderPath = new Path();
            borderPath.addRoundRect(borderRect, borderRadius, borderRadius, Path.Direction.CW);

            clipPath = new Path();
            clipPath.addRoundRect(clipRect, clipRadius, clipRadius, Path.Direction.CW);
        }

        canvas.save();
        canvas.clipPath(clipPath);

        ComplexColor color = this.color;
        // The checkerboard goes down first and the colour is painted over it, so a
        // part-transparent colour lets the pattern show through.
        if (color.isTransparent()) {
            canvas.drawPaint(gradientPaint);
        }
        canvas.drawColor(color.getArgb());

        Paint borderPaint = this.borderPaint;
        int outlineColor = this.outlineColor;
        ColorStateList strokeColor = this.strokeColors;
        if (strokeColor != null) {
            // States the list does not cover fall back to the theme outline colour.
            int stateColor = strokeColor.getColorForState(getDrawableState(), outlineColor);
            borderPaint.setColor(stateColor);
        } else {
            borderPaint.setColor(outlineColor);
        }
        canvas.drawPath(borderPath, borderPaint);

        if (icon != null) {
            icon.setState(getDrawableState());

            canvas.save();
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;
            // Moving to the view centre and then back by the icon's bounds centre lines the two
            // centres up: a 24 px icon with bounds 0 to 24 in a 48 px view is drawn from 12 to 36.
            canvas.translate(centerX, centerY);
            canvas.translate(-icon.getBounds().centerX(), -icon.getBounds().centerY());
            icon.draw(canvas);
            canvas.restore();
        }

        RippleDrawable ripple = this.ripple;
        // The ripple is drawn last, above fill, border and icon, and still inside the clip, so it
        // keeps the rounded corners.
        ripple.setState(getDrawableState());
        ripple.draw(canvas);

        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Clearing borderPath alone is enough, because onDraw rebuilds both paths and the paint
        // when any of them is null.
        borderPath = null;
        if ((w != oldw || h != oldh) && w > 0 && h > 0) {
            ripple.setBounds(0, 0, w, h);
            // The radius is half the diagonal, so the ripple reaches every corner from the centre:
            // 48 by 48 gives hypot(24, 24) = 33.9, truncated to 33.
            ripple.setRadius((int) Math.hypot(getWidth() / 2f, getHeight() / 2f));
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false leaves the event to parent views, so no ripple, pressed state or click
        // happens.
        if (!touchable || !isEnabled()) {
            return false;
        }

        // The gesture detector sees every event first, the down included, so it can recognise
        // clicks; every event is then consumed.
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = event.getX();
                float y = event.getY();
                // The hotspot set on the down starts the ripple under the finger; the pressed
                // state changes the drawable state that onDraw passes to the ripple.
                ripple.setHotspot(x, y);
                setPressed(true);
                break;
            }

            // Moves are not handled, so the view stays pressed until an up or cancel even if the
            // finger leaves it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                setPressed(false);
                break;
            }
        }

        return true;
    }

    // region Color
    public void setColor(@ColorInt int color) {
        this.color.setArgb(color);
        updateColors();
    }

    public void setColor(@NonNull ComplexColor color) {
        this.color.copyFrom(color);
        updateColors();
    }
    // endregion

    // region Icon
    public void setIcon(@Nullable Drawable icon) {
        // Bounds already set are kept, so a caller can size the icon before passing it; only empty
        // bounds are reset to the intrinsic size.
        this.icon = icon;
        if (icon != null) {
            if (icon.getBounds().isEmpty()) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            icon.setTint(ColorUtils.getIconColor(getContext(), color.getArgb(), 0));
        }

        invalidate();
    }
    // endregion

    // region Touchable
    public void setTouchable(boolean touchable) {
        // Read at the start of each onTouchEvent.
        this.touchable = touchable;
    }
    // endregion
}
