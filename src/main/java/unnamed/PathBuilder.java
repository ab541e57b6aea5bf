package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * Builds a path from line commands while tracking the current point and heading angle,
 * and keeps a matching list of line and arc operations.
 */
public final class PathBuilder {
    public float startX;
    public float startY;
    public float currentX;
    public float currentY;
    public float currentAngle;
    public float endAngle;
    public final ArrayList commands;
    public final ArrayList operations;

    public PathBuilder() {
        super();
        commands = new ArrayList<>();
        operations = new ArrayList<>();
        // Starts at the origin with a heading of 270 degrees and no end offset.
        reset(0.0f, 0.0f, 270.0f, 0.0f);
    }

    /** Turns from the current angle to the specified angle with an arc, unless the turn exceeds 180 degrees. */
    public final void rotateTo(final float f) {
        final float currentAngle = this.currentAngle;
        if (currentAngle == f) {
            return;
        }
        // Need to normalize the distance.
        final float g = (f - currentAngle + 360.0f) % 360.0f;
        // A turn over 180 adds no arc and leaves currentAngle as it was.
        if (g > 180.0f) {
            return;
        }
        // The arc bounds are a zero-size box at the current point.
        final ArcBounds arc = new ArcBounds(currentX, currentY, currentX, currentY);
        arc.startAngle = currentAngle;
        arc.sweepAngle = g;
        operations.add(new ArcOperation(arc));
        this.currentAngle = f;
    }

    /** Applies all commands to a {@link Path} object with the given matrix. */
    public final void applyToPath(final Matrix matrix, final Path path) {
        final ArrayList<PathCommand> commands = this.commands;
        for (int size = commands.size(), i = 0; i < size; ++i) {
            commands.get(i).apply(matrix, path);
        }
    }

    /** Adds a line to the path. */
    public final void lineTo(final float x, final float y) {
        final PathLineOperation e = new PathLineOperation();
        e.x = x;
        e.y = y;
        commands.add(e);
        // The stroke is built before currentX and currentY move, so it receives the previous
        // point.
        final GradientStrokeOp gradientStrokeOp = new GradientStrokeOp(e, currentX, currentY);
        final float n = gradientStrokeOp.getAngle();
        final float finalAngle = n + 270.0f;
        final float endAngle = gradientStrokeOp.getAngle() + 270.0f;
        // Turn towards the direction of the new line first.
        rotateTo(finalAngle);
        // Draw a straight line.
        operations.add(gradientStrokeOp);
        // Set even when rotateTo skipped a turn over 180, so the heading always follows the new
        // line.
        currentAngle = endAngle;
        // Update the current position.
        currentX = x;
        currentY = y;
    }

    /**
     * Clears all commands and operations and resets the position and angles.
     */
    public final void reset(final float startX, final float startY, final float startAngle, final float endAngle) {
        currentX = (this.startX = startX);
        currentY = (this.startY = startY);
        currentAngle = startAngle;
        // Kept modulo 360: a start of 270 with an endAngle of 180 gives 90.
        this.endAngle = (startAngle + endAngle) % 360.0f;
        commands.clear();
        operations.clear();
    }
}
