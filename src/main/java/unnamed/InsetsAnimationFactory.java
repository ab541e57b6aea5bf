/*
 * Static helpers that build Android WindowInsetsAnimation objects and their bounds by passing
 * arguments straight to the platform constructors.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class InsetsAnimationFactory {
    public static WindowInsetsAnimation.Bounds createBounds(Insets p0, Insets p1) {
        return new WindowInsetsAnimation.Bounds(p0, p1);
    }

    /**
     * Arguments are the platform's inset type mask, interpolator and duration in milliseconds.
     */
    public static WindowInsetsAnimation createAnimation(int p0, Interpolator p1, long p2) {
        return new WindowInsetsAnimation(p0, p1, p2);
    }

    public static void noOp() {

    }
}
