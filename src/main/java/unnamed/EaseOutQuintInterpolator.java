/*
 * Maps progress t to (t-1)^5 + 1, so 0 gives 0, 1 gives 1 and 0.5 gives 0.96875; kind is stored,
 * but every value uses this curve.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {

    public final int kind;

    public EaseOutQuintInterpolator(int k) {
        this.kind = k;
    }

    @Override
    public final float getInterpolation(float input) {
        switch (kind) {
            default:
                input -= 1.0f;
                return input * input * input * input * input + 1.0f;
        }
    }
}
