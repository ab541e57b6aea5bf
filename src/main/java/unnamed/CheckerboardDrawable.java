/*
 * Paints a two-color checkerboard across a drawable's bounds by filling them with a Paint whose
 * BitmapShader repeats a small tile of four squares. The square size and both colors come from app
 * resources each time a drawable is constructed. Two static caches avoid rebuilding:
 * createCheckerboardShader reuses its shader while those resource values are unchanged, and
 * createCheckerboardBitmap reuses its tile under the same rule. Because the caches are static,
 * instances built with equal values share one tile and one shader.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import org.picquantmedia.grafika.R;

public final class CheckerboardDrawable extends Drawable {
    /** The light and dark squares, as in R.color.checkerboardPatternLightSquare and ...DarkSquare. */
    public static final int FIRST_COLOR = 0xFFFFFFFF;
    public static final int SECOND_COLOR = 0xFFCCCCCC;

    /**
     * Shared tile from the last createCheckerboardBitmap call; when any parameter changes it is
     * replaced by a newly allocated bitmap rather than redrawn in place.
     */
    public static Bitmap checkerboardBitmap;

    /**
     * Together with the next two fields, records the square size and colors the cached tile was
     * drawn with; these and a null check decide whether the tile is reused.
     */
    public static int cachedBitmapSize;
    public static int cachedLightFill;
    public static int cachedDarkFill;

    /**
     * Shared shader, keyed separately by the three fields below, so a request with unchanged
     * resource values returns it without consulting the bitmap cache.
     */
    public static BitmapShader checkerboardShader;

    public static int cachedSquareSize;
    public static int cachedLightColor;
    public static int cachedDarkColor;

    /**
     * Returns the cached tile when the square size and both colors match the last call; otherwise
     * it allocates and draws a new ARGB_8888 tile and records the new key.
     */
    public static Bitmap createCheckerboardBitmap(
            int squareSize,
            int lightSquareColor,
            int darkSquareColor) {
        if (checkerboardBitmap == null
                || cachedBitmapSize != squareSize
                || cachedLightFill != lightSquareColor
                || cachedDarkFill != darkSquareColor) {
            // The tile holds four squares, so its side is twice the square size; a squareSize of 8
            // gives a 16x16 bitmap with four 8x8 quadrants.
            final int bitmapSize = 2 * squareSize;
            checkerboardBitmap = Bitmap.createBitmap(
                    bitmapSize,
                    bitmapSize,
                    Bitmap.Config.ARGB_8888);

            final Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);

            final Canvas canvas = new Canvas(checkerboardBitmap);
            paint.setColor(lightSquareColor);

            // Light fills the top-left and bottom-right quadrants and dark the other two, so
            // repeated tiles keep alternating colors across every seam.
            canvas.drawRect(0, 0, squareSize, squareSize, paint);
            canvas.drawRect(squareSize, squareSize, bitmapSize, bitmapSize, paint);

            paint.setColor(darkSquareColor);
            canvas.drawRect(squareSize, 0, bitmapSize, squareSize, paint);
            canvas.drawRect(0, squareSize, squareSize, bitmapSize, paint);

            cachedBitmapSize = squareSize;
            cachedLightFill = lightSquareColor;
            cachedDarkFill = darkSquareColor;
        }

        return checkerboardBitmap;
    }

    /**
     * Resolves the square size in pixels and both colors from the context's resources on every
     * call, so different resource values yield a new shader while unchanged ones return the same
     * object.
     */
    public static BitmapShader createCheckerboardShader(Context context) {
        final int squareSize = context
                .getResources()
                .getDimensionPixelSize(R.dimen.checkerboard_pattern_square_size);

        final int lightSquareColor = context.getColor(
                R.color.checkerboardPatternLightSquare);
        final int darkSquareColor = context.getColor(
                R.color.checkerboardPatternDarkSquare);

        if (checkerboardShader == null
                || squareSize != cachedSquareSize
                || lightSquareColor != cachedLightColor
                || darkSquareColor != cachedDarkColor) {
            // REPEAT on both axes tiles the pattern over bounds of any size; the bitmap comes
            // through the bitmap cache, so rebuilding the shader may still reuse the existing
            // tile.
            checkerboardShader = new BitmapShader(
                    createCheckerboardBitmap(
                            squareSize,
                            lightSquareColor,
                            darkSquareColor),
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);

            cachedSquareSize = squareSize;
            cachedLightColor = lightSquareColor;
            cachedDarkColor = darkSquareColor;
        }

        return checkerboardShader;
    }

    /**
     * state holds the configured Paint, stored as Object and cast back in draw; kind is set to 1
     * by the only constructor.
     */
    public final Object state;
    public final int kind;

    public CheckerboardDrawable(Context context) {
        kind = 1;
        Paint paint = new Paint();
        // Bitmap filtering smooths the tile when the canvas scales or transforms it during
        // drawing.
        paint.setFilterBitmap(true);
        paint.setShader(createCheckerboardShader(context));
        state = paint;
    }

    private final void setCapacity(int capacity) {
    }

    private final void setOffset(int offset) {
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    private final void setFilterOverlay(ColorFilter colorFilter) {
    }

    private final void setTintFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // The constructor always sets kind to 1, so this reports OPAQUE.
        switch (kind) {
            case 0:
                return PixelFormat.UNKNOWN;
            default:
                return PixelFormat.OPAQUE;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (kind) {
            default:
                // Shader coordinates follow the canvas rather than the bounds, so the pattern
                // stays aligned to the canvas origin instead of the drawable's top-left corner.
                canvas.drawRect(this.getBounds(), (Paint) state);
        }
    }

    @Override
    public void getOutline(Outline outline) {
        switch (kind) {
            default:
                // Falls back to the default outline for the bounds.
                super.getOutline(outline);
        }
    }
}
