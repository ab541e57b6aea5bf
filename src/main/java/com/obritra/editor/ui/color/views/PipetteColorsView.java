/*
 * Shows a small bitmap scaled up by sampleScale without filtering, so each source pixel is a sharp
 * block, and lets the user pan it and tap a block to report its color. updateBounds turns the
 * scaled image size and the padded content area into allowed offset ranges: a smaller image is
 * centered, a larger one pans until its edges meet the content area. Drags may go past those
 * ranges by one scaled pixel and animate back on release, and a short, still tap maps the touch
 * back to a pixel whose ARGB value goes to the callback. Receiving a value through accept replaces
 * the sample.
 */
package com.obritra.editor.ui.color.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obritra.platform.AndroidUtils;

import unnamed.ValueReceiver;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import unnamed.MathUtils;
import unnamed.PipetteAnimationUpdater;

public class PipetteColorsView extends View implements ValueReceiver
{
    
    /**
     * Filtering is off, so scaled pixels keep hard edges and match what getPixel returns.
     */
    public final Paint paint;
    public final ViewConfiguration viewConfig;
    /**
     * Equal to sampleScale, so a drag may go one scaled pixel past the allowed range.
     */
    public final float overscroll;
    /**
     * Non-null only after a release started a settle animation; each down, release and bounds
     * update cancels and clears it first.
     */
    public ValueAnimator settleAnimator;
    public float tapStartX;
    public float tapStartY;
    public float lastX;
    public float lastY;

    public Bitmap sample;
    public ValueReceiver callback;

    /**
     * Allowed range for the image's top-left corner relative to the padded content origin; when
     * the image is smaller than the view, min equals max and the image stays centered.
     */
    public float minOffsetX;
    public float maxOffsetX;
    public float minOffsetY;
    public float maxOffsetY;
    public float offsetX;
    public float offsetY;
    public final float sampleScale;

    public PipetteColorsView(Context context)
    {
        this(context, null);
    }

    public PipetteColorsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PipetteColorsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        this(context, attrs, defStyleAttr, 0);
    }

    public PipetteColorsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        paint = new Paint();
        paint.setFilterBitmap(false);

        sampleScale = AndroidUtils.dimensionToPixelsFloat(context.getResources(), 32);
        overscroll = sampleScale;

        viewConfig = ViewConfiguration.get(context);
    }

    /**
     * Example with sampleScale 32 and a 300 px wide area: an 8 px sample is 256 wide, so both X
     * limits become 22; a 20 px sample is 640 wide, giving -340 to 0. Current offsets are then
     * clamped into the new ranges. With no sample it only cancels the animation.
     */
    public final void updateBounds(float viewW, float viewH)
    {
        ValueAnimator settleAnimator = this.settleAnimator;
        if (settleAnimator != null) {
            settleAnimator.cancel();
            this.settleAnimator = null;
        }

        if (sample != null) {
            float imageW = sample.getWidth() * sampleScale;
            float imageH = sample.getHeight() * sampleScale;

            if (viewW > imageW) {
                maxOffsetX = minOffsetX = (viewW - imageW) / 2f;
            } else {
                minOffsetX = viewW - imageW;
                maxOffsetX = 0f;
            }

            if (viewH > imageH) {
                maxOffsetY = minOffsetY = (viewH - imageH) / 2f;
            } else {
                minOffsetY = viewH - imageH;
                maxOffsetY = 0f;
            }

            offsetX = MathUtils.clamp(offsetX, minOffsetX, maxOffsetX);
            offsetY = MathUtils.clamp(offsetY, minOffsetY, maxOffsetY);
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (sample != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.translate(offsetX, offsetY);
            canvas.scale(sampleScale, sampleScale);
            canvas.drawBitmap(sample, 0, 0, paint);
            canvas.restore();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        if (w == 0 || h == 0) {
            return;
        }

        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();

        // Bounds are recomputed only when the size really changed and a sample exists.
        if (w != oldw || h != oldh) {
            if (sample != null) {
                updateBounds(width, height);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        float easeX = event.getX();
        float easeY = event.getY();
        int maskedAction = event.getActionMasked();

        float x;
        float y;

        switch (maskedAction) {
        case MotionEvent.ACTION_DOWN:
            if (settleAnimator != null) {
                settleAnimator.cancel();
                settleAnimator = null;
            }
            tapStartX = easeX;
            tapStartY = easeY;

            lastX = easeX;
            lastY = easeY;
            break;
        case MotionEvent.ACTION_MOVE:
            x = easeX - lastX;
            y = easeY - lastY;

            // Each move adds the change since the last event, clamped to the range widened by
            // overscroll on both sides.
            offsetX = MathUtils.clamp(offsetX + x, minOffsetX - overscroll, maxOffsetX + overscroll);
            offsetY = MathUtils.clamp(offsetY + y, minOffsetY - overscroll, maxOffsetY + overscroll);

            lastX = easeX;
            lastY = easeY;

            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (settleAnimator != null) {
                settleAnimator.cancel();
                settleAnimator = null;
            }

            float targetX;
            float targetY;

            float startX = offsetX;
            float startY = offsetY;

            // Targets are the offsets pulled back inside the strict ranges; they differ from the
            // start only after an overscroll.
            targetX = MathUtils.clamp(startX, minOffsetX, maxOffsetX);
            targetY = MathUtils.clamp(startY, minOffsetY, maxOffsetY);

            // Animate back into bounds after an overscroll
            if (targetX != startX || targetY != startY) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                settleAnimator = animator;
                animator.setInterpolator(new FastOutSlowInInterpolator());
                animator.setDuration(100);
                animator.addUpdateListener(
                        new PipetteAnimationUpdater(this, startX, targetX, startY, targetY));
                animator.start();
            }

            // A tap is an ACTION_UP under 300 ms after the down that stayed within the touch slop
            // of its start point.
            if (maskedAction == MotionEvent.ACTION_UP
                    && callback != null
                    && (event.getEventTime() - event.getDownTime()) < 300
                    && Math.hypot(easeX - tapStartX, easeY - tapStartY) < viewConfig.getScaledTouchSlop()) {
                ValueReceiver listener = callback;
                int color = 0;
                if (sample != null) {
                    // Maps the touch back to a source pixel. Example: x 100, left padding 10,
                    // offsetX 22, scale 32 gives (100 - 10 - 22) / 32 = 2. The clamps keep taps on
                    // the margin or in overscroll on the nearest edge pixel, and with no sample
                    // the callback gets 0.
                    int pixelX = (int) ((easeX - getPaddingLeft() - offsetX) / sampleScale);
                    int pixelY = (int) ((easeY - getPaddingTop() - offsetY) / sampleScale);
                    pixelX = MathUtils.clamp(pixelX, 0, sample.getWidth() - 1);
                    pixelY = MathUtils.clamp(pixelY, 0, sample.getHeight() - 1);
                    color = sample.getPixel(pixelX, pixelY);
                }
                listener.accept(color);
            }

            lastX = easeX;
            lastY = easeY;

            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Declining an extra pointer leaves the current pan to the first finger.
            return false;
        default:
            lastX = easeX;
            lastY = easeY;
            break;
        }

        invalidate();
        return true;
    }

    /**
     * Sets the callback for color sampling events.
     * @param callback The Consumer to be called when a color is sampled from the palette.
     */
    public void setCallback(ValueReceiver callback) {
        this.callback = callback;
    }

    /**
     * Sets the bitmap sample used as the palette for color picking.
     * @param sample The Bitmap to be displayed and sampled from.
     */
    public void setPaletteSample(Bitmap sample) {
        this.sample = sample;
        
        // If the view size is already known and we have a valid sample,
        // immediately update the bounds for offsetting and clamping.
        if (sample != null && getWidth() > 0 && getHeight() > 0) {
            updateBounds(
                getWidth() - getPaddingLeft() - getPaddingRight(), 
                getHeight() - getPaddingTop() - getPaddingBottom()
            );
        }
        
        invalidate(); // Request a redraw to update the view
    }

    @Override
    public final void accept(Object value)
    {
        // The value must be a Bitmap or null; any other type fails the cast.
        setPaletteSample((Bitmap) value);
    }
}
