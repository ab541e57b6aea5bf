package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The straight-line step of a shape's outline: its stroke runs from the line's start to its end. */
@RunWith(RobolectricTestRunner.class)
public class GradientStrokeOpTest {
    @Test
    public void aLineToTheLeftPointsItsStrokeAtItsEnd() {
        PathBuilder path = new PathBuilder();
        path.lineTo(-10f, 0f);
        GradientStrokeOp stroke = (GradientStrokeOp) path.operations.get(path.operations.size() - 1);

        // The stroke's rectangle runs along its x axis for the line's length, turned by the angle.
        double angle = Math.toRadians(stroke.getAngle());
        assertEquals(-10.0, Math.cos(angle) * 10.0, 1e-3);
        assertEquals(0.0, Math.sin(angle) * 10.0, 1e-3);
    }
}
