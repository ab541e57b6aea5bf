/*
 * Base for renderers that draw from paths: subclasses provide size, reset and several draw
 * routines, while the base holds a forward path, a scratch path, a PathMeasure and a matrix, plus
 * a helper turning a vector into an angle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {

    public final RenderHost host;
    public final Path forwardPath;
    public final Path tempPath;
    public final PathMeasure measure;
    public final Matrix matrix;

    public PathRenderer(final RenderHost host) {
        this.forwardPath = new Path();
        this.tempPath = new Path();
        // The measure is bound to forwardPath as it is now; after the path changes, setPath must
        // be called again for measurements to follow it.
        this.measure = new PathMeasure(this.forwardPath, false);
        this.host = host;
        this.matrix = new Matrix();
    }

    public abstract void reset();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(final Canvas p0, final Rect p1, final float p2, final boolean p3, final boolean p4);

    public abstract void drawFrame(final Canvas canvas, final Paint paint, final RenderFrame renderFrame, final int octaveCount);

    public abstract void drawSegment(final Canvas canvas, final Paint paint, final float timelinePosition, final float width, final int index, final int count, final int octaveCount);

    public abstract void drawRipple(final int n, final int n2, final Canvas canvas, final Paint paint);

    /**
     * Returns atan2(y, x) in degrees, from -180 to 180; e.g. {0, 1} gives 90 and {-1, 0} gives
     * 180.
     */
    public static float angleOf(final float[] array) {
        return (float) Math.toDegrees(Math.atan2(array[1], array[0]));
    }
}
