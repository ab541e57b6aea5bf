package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * A straight line to (x, y). The path is taken back to the builder's coordinates for the line and
 * then transformed again.
 */
public final class PathLineOperation extends PathCommand {
    public float x;
    public float y;

    @Override
    public final void apply(Matrix transform, Path path) {
        Matrix inverse = this.matrix;
        transform.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.x, this.y);
        path.transform(transform);
    }
}
