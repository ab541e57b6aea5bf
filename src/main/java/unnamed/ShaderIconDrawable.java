/*
 * Draws an outlined, rounded-rectangle icon with a tiled checkerboard background. Each draw fills
 * the outline path with the checkerboard, lets a subclass paint its content along that same path,
 * and then strokes the outline on top so its edge covers the content. The path is inset by half
 * the stroke width, so the whole stroke stays inside the bounds.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

public abstract class ShaderIconDrawable extends Drawable {

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Path outlinePath;
    public final float cornerRadius;
    public final int strokeWidth;
    public final int pathWidth;
    public final int pathHeight;

    public ShaderIconDrawable(final Context context) {
        Resources resources = context.getResources();
        int squareSizeDp = context.getResources().getDimensionPixelSize(R.dimen.checkerboard_pattern_square_size_small);
        int lightColor = context.getColor(R.color.checkerboardPatternLightSquare);
        int darkColor = context.getColor(R.color.checkerboardPatternDarkSquare);
        int drawableWidth = resources.getDimensionPixelSize(R.dimen.item_shader_icon_drawable_width);
        int drawableHeight = resources.getDimensionPixelSize(R.dimen.item_shader_icon_drawable_height);
        this.strokeWidth = resources.getDimensionPixelSize(R.dimen.item_shader_icon_drawable_stroke_width);
        // The path is smaller than the drawable by one stroke width. For example, a width of 40
        // with a stroke of 2 gives a path width of 38, and getIntrinsicWidth adds the 2 back to
        // make 40.
        this.pathWidth = drawableWidth - this.strokeWidth;
        this.pathHeight = drawableHeight - this.strokeWidth;
        this.cornerRadius = resources.getDimensionPixelSize(R.dimen.item_shader_icon_drawable_corner_radius);
        (this.fillPaint = new Paint()).setFilterBitmap(true);
        // REPEAT on both axes tiles the small checkerboard bitmap across the whole outline.
        this.fillPaint.setShader(new BitmapShader(CheckerboardDrawable.createCheckerboardBitmap(squareSizeDp, lightColor, darkColor), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        this.fillPaint.setAntiAlias(true);
        (this.strokePaint = new Paint()).setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(AndroidUtils.resolveThemeAttribute(context.getTheme(), R.attr.colorOutline));
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        this.strokePaint.setAntiAlias(true);
        (this.outlinePath = new Path()).addRoundRect(0.0f, 0.0f, (float) this.pathWidth, (float) this.pathHeight, new float[] { this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius }, Path.Direction.CW);
        // Changing the bounds from their empty default calls onBoundsChange, which rebuilds the
        // path inset by half the stroke.
        this.setBounds(0, 0, drawableWidth, drawableHeight);
    }

    public abstract void drawContent(final Canvas p0, final Path p1);

    /**
     * The save and restore pair gives the subclass's drawContent its own canvas state, which is
     * undone before returning.
     */
    public final void draw(final Canvas canvas) {
        canvas.save();
        final Paint fillPaint = this.fillPaint;
        final Path outlinePath = this.outlinePath;
        canvas.drawPath(outlinePath, fillPaint);
        this.drawContent(canvas, outlinePath);
        canvas.drawPath(outlinePath, this.strokePaint);
        canvas.restore();
    }

    public final int getIntrinsicHeight() {
        return this.pathHeight + this.strokeWidth;
    }

    public final int getIntrinsicWidth() {
        return this.pathWidth + this.strokeWidth;
    }

    public final int getOpacity() {
        // This is PixelFormat.TRANSLUCENT, because the rounded corners leave transparent pixels.
        return -1;
    }

    public final void onBoundsChange(final Rect rect) {
        super.onBoundsChange(rect);
        this.outlinePath.rewind();
        // For bounds 0 to 40 and a stroke of 2, the path runs from 1 to 39, so the centred stroke
        // ends exactly at the edge.
        this.outlinePath.addRoundRect(rect.left + this.strokeWidth / 2.0f, rect.top + this.strokeWidth / 2.0f, rect.right - this.strokeWidth / 2.0f, rect.bottom - this.strokeWidth / 2.0f, new float[] { this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius }, Path.Direction.CW);
    }

    /**
     * Alpha and color filters are ignored; the paints keep their own settings.
     */
    public final void setAlpha(final int n) {
    }

    public final void setColorFilter(final ColorFilter colorFilter) {
    }
}
