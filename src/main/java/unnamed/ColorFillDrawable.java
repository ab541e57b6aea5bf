package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.obritra.editor.color.ComplexColor;
import com.obritra.platform.AndroidUtils;

/**
 * The icon of a colour fill: a round swatch of paint's colour. colorSet tells whether a colour
 * has been given since the drawable was made.
 */
public final class ColorFillDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean colorSet;
    public final int size;

    public ColorFillDrawable(Context context, ComplexColor color) {
        this.size = AndroidUtils.dimensionToPixels(context.getResources(), 24.0F);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color.getArgb());
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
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
        return PixelFormat.TRANSLUCENT;
    }
}
