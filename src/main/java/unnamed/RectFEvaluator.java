/*
 * Animates a RectF by interpolating each edge as start + (end - start) × fraction; for example,
 * left going from 0 to 100 at fraction 0.25 gives 25.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

/** Interpolates each side of a RectF between the start and end rects. */
public final class RectFEvaluator implements TypeEvaluator<RectF> {
    @Override
    public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
        // Returns a new RectF on each call, leaving both input rects unchanged.
        return new RectF(
                startValue.left + (endValue.left - startValue.left) * fraction,
                startValue.top + (endValue.top - startValue.top) * fraction,
                startValue.right + (endValue.right - startValue.right) * fraction,
                startValue.bottom + (endValue.bottom - startValue.bottom) * fraction);
    }
}
