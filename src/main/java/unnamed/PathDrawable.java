/*
 * Drawable that paints a single Path, filled and optionally outlined, at its bounds' top-left
 * corner. The constructor sets both paints, draw translates by the bounds and paints the path, and
 * setAlpha and setColorFilter keep the fill and stroke paints in step and then redraw. Callers
 * shape the shared path and paints directly through the public fields.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class PathDrawable extends Drawable {
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Path path;

    public PathDrawable() {
        Paint paint;
        // Fill starts opaque white; the stroke starts zero-width and transparent, so nothing is
        // outlined until a caller widens it.
        this.fillPaint = paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(-1);
        this.fillPaint.setAntiAlias(true);
        this.strokePaint = paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(0.0f);
        this.strokePaint.setColor(0);
        this.strokePaint.setAntiAlias(true);
        this.path = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = this.getBounds();
        canvas.save();
        // Path coordinates are relative to the bounds origin; save and restore keep this
        // translation from leaking into the caller's canvas.
        canvas.translate(rect.left, rect.top);
        Paint paint = this.fillPaint;
        Path path = this.path;
        canvas.drawPath(path, paint);
        paint = this.strokePaint;
        // A zero stroke width would draw a hairline in Android, so the outline is skipped until
        // the width is positive.
        if (paint.getStrokeWidth() > 0.0f) {
            Paint paint2 = this.strokePaint;
            canvas.drawPath(path, paint2);
        }
        canvas.restore();
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since alpha and color filters can make pixels partly
        // see-through.
        return -3;
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
    }

    @Override
    public final void setAlpha(int n) {
        this.fillPaint.setAlpha(n);
        this.strokePaint.setAlpha(n);
        this.invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
        this.invalidateSelf();
    }
}
