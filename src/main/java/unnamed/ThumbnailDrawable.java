/*
 * Draws one stroked rectangle, inset by half the stroke width so the whole line stays within the
 * bounds. Alpha and colour filter go straight to the paint, and each change asks for a redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.google.android.material.color.MaterialColors;

/**
 * The frame behind a thumbnail: a thin outline around its bounds in the theme's outline colour,
 * transparent inside so what lies below shows through.
 */
public final class ThumbnailDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ThumbnailDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        // Density is pixels per dp, so the line is one dp wide: on a 2.0-density screen it is 2
        // px.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // 0x1F000000 is used when the theme does not resolve colorOutlineVariant.
        paint.setColor(MaterialColors.getColor(context, com.google.android.material.R.attr.colorOutlineVariant, 0x1F000000));
    }

    @Override
    public final void draw(Canvas canvas) {
        // A stroke is centred on its path, so the rect is shrunk by half the width: with a 2 px
        // line and bounds 0..100, the rect becomes 1..99 and the drawn line covers 0..100.
        float half = paint.getStrokeWidth() / 2.0F;
        rect.set(getBounds());
        rect.inset(half, half);
        canvas.drawRect(rect, paint);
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
        // Translucent because the inside is never filled and the anti-aliased edge is partly
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
