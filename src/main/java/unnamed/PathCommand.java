package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * One step of a PathBuilder's outline, added to a Path in the builder's own coordinates; matrix is
 * scratch space for the inverse of the given transform.
 */
public abstract class PathCommand {
    public final Matrix matrix = new Matrix();

    public abstract void apply(Matrix transform, Path path);
}
