/*
 * Draws a band filled with a three-color linear gradient along the segment from (startX, startY)
 * to the point held in start, using getAngle for the segment's direction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientStrokeOp extends DrawOp {

    public final PathLineOperation start;
    public final float startX;
    public final float startY;

    public GradientStrokeOp(PathLineOperation start, float startX, float startY) {
        this.start = start;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void draw(Matrix docToScreen, PaintHolder paintHolder, int toolSize, Canvas canvas) {
        PathLineOperation point = this.start;
        // The segment length becomes the band's width; from (0, 0) to (3, 4) it is 5, and getAngle
        // gives about 53.13 degrees.
        float distance = (float) Math.hypot(point.y - this.startY, point.x - this.startX);
        RectF rect = new RectF(0.0f, 0.0f, distance, 0.0f);
        Matrix matrix = this.transform;
        matrix.set(docToScreen);
        // Pre-operations act on points first: band coordinates are rotated, then moved to the
        // start point, then mapped by docToScreen.
        matrix.preTranslate(this.startX, this.startY);
        matrix.preRotate(getAngle());
        int offsetY = -toolSize;
        paintHolder.getClass();
        rect.bottom += (float) toolSize;
        // After this the band spans y from -toolSize to 0, so it lies on one side of the segment,
        // and the gradient runs across its height.
        rect.offset(0.0f, offsetY);
        // PaintHolder.colors is a shared static array that every draw overwrites, in the order
        // end, middle, start.
        int[] colors = PaintHolder.colors;
        colors[0] = paintHolder.endColor;
        colors[1] = paintHolder.middleColor;
        colors[2] = paintHolder.startColor;
        Paint paint = (Paint) paintHolder.paint;
        paint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, PaintHolder.positions, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, paint);
        canvas.restore();

    }

    public final float getAngle() {
        PathLineOperation point = this.start;
        return (float) Math.toDegrees(Math.atan2(point.y - this.startY, point.x - this.startX));
    }
}
