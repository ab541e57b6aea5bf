/*
 * Draws the shadow as a pie wedge filled with a radial gradient under the docToScreen transform. A
 * positive sweep grows the oval by toolSize and clips the original wedge out, leaving the outer
 * band. A negative sweep keeps the oval and reverses the colours toward the centre.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

/**
 * The shadow of a corner arc: a radial band of the shadow colours around the arc, toolSize wide,
 * outside the arc for a positive sweep and inside it for a negative one.
 */
public final class ArcOperation extends DrawOp {
    public final ArcBounds arc;

    public ArcOperation(ArcBounds arc) {
        this.arc = arc;
    }

    @Override
    public final void draw(Matrix docToScreen, PaintHolder paintHolder, int toolSize, Canvas canvas) {
        ArcBounds arc = this.arc;
        RectF bounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);
        float startAngle = arc.startAngle;
        float sweepAngle = arc.sweepAngle;
        boolean inside = sweepAngle < 0.0F;
        int[] colors = new int[4];
        Path arcPath = new Path();
        if (inside) {
            colors[0] = Color.TRANSPARENT;
            colors[1] = paintHolder.endColor;
            colors[2] = paintHolder.middleColor;
            colors[3] = paintHolder.startColor;
        } else {
            arcPath.moveTo(bounds.centerX(), bounds.centerY());
            arcPath.arcTo(bounds, startAngle, sweepAngle);
            arcPath.close();
            bounds.inset(-toolSize, -toolSize);
            colors[0] = Color.TRANSPARENT;
            colors[1] = paintHolder.startColor;
            colors[2] = paintHolder.middleColor;
            colors[3] = paintHolder.endColor;
        }
        // Example: bounds 40 wide after the inset and toolSize 10 give radius 20 and startRatio
        // 0.5. The positions are then 0, 0.5, 0.75 and 1, so the colour band fills the outer half.
        float radius = bounds.width() / 2.0F;
        // RadialGradient rejects a radius that is not positive, so a zero-width oval draws
        // nothing.
        if (radius <= 0.0F) {
            return;
        }
        float startRatio = 1.0F - toolSize / radius;
        float[] positions = {0.0F, startRatio, startRatio + (1.0F - startRatio) / 2.0F, 1.0F};
        Paint paint = (Paint) paintHolder.paint;
        paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, colors, positions, Shader.TileMode.CLAMP));
        Matrix matrix = this.transform;
        matrix.set(docToScreen);
        // save and restore keep the concat, the clip and the scale local to this draw.
        canvas.save();
        canvas.concat(matrix);
        if (!inside) {
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
        }
        // Scales y by height over width about the centre, then shrinks the rect to a width-sided
        // square. The circular gradient and arc therefore stretch back onto the oval.
        canvas.scale(1.0F, bounds.height() / bounds.width(), bounds.centerX(), bounds.centerY());
        bounds.inset(0.0F, (bounds.height() - bounds.width()) / 2.0F);
        canvas.drawArc(bounds, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}
