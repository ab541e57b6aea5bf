/*
 * Chooses an animation backend by API level: 30 and above wraps a platform animation from
 * InsetsAnimationFactory, and older versions use LegacyAnimationImpl with the same duration,
 * interpolator and start time.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Interpolator;

public final class ValueAnimatorCompat {
    public AnimationImpl delegate;

    public ValueAnimatorCompat(int durationMs, Interpolator interpolator, long startTime) {
        if (Build.VERSION.SDK_INT >= 30) {
            delegate = new PlatformAnimationImpl(InsetsAnimationFactory.createAnimation(durationMs, interpolator, startTime));
        } else {
            delegate = new LegacyAnimationImpl(durationMs, interpolator, startTime);
        }
    }
}
