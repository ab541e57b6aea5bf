/*
 * Draws a round swatch sized 24dp by default. draw fills a circle with the shared paint. setAlpha
 * and setColorFilter change that same paint and call invalidateSelf, so the new look is drawn on
 * the next pass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.obritra.platform.AndroidUtils;

/** A round 24dp swatch filled with paint: the icon of a colour fill and of an image fill. */
public abstract class RoundSwatchDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;

    public RoundSwatchDrawable(Context context) {
        // The 24dp size is converted to pixels once and reported as both the intrinsic width and
        // height.
        this.size = AndroidUtils.dimensionToPixels(context.getResources(), 24.0F);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is half the shorter side, so the circle stays inside bounds that are not
        // square; for example, 40 by 30 bounds give radius 15.
        float radius = Math.min(bounds.width(), bounds.height()) / 2.0F;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public final int getIntrinsicWidth() {
        return size;
    }

    @Override
    public final int getIntrinsicHeight() {
        return size;
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        // Translucent because the corners outside the circle are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
