package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One piece of a path's shadow: a straight side or a corner arc, drawn with the holder's shadow
 * colours at the given shadow size. transform is scratch space for the drawing matrix.
 */
public abstract class DrawOp {
    public final Matrix transform = new Matrix();

    public abstract void draw(Matrix docToScreen, PaintHolder paintHolder, int toolSize, Canvas canvas);
}
