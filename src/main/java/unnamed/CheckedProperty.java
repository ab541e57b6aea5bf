/*
 * Float property accessor with two modes. Mode 0 reads and writes an AnimatedDrawable's progress
 * scaled by 10000, and any other mode delegates to MaterialButton helpers. Setting a mode-0 value
 * also drives a 500 ms 0-to-1 animator that starts or reverses when the value enters or leaves the
 * drawable's range.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.google.android.material.button.MaterialButton;

import org.picquantmedia.grafika.R;

public final class CheckedProperty extends Objects2 {
	public final int mode;

	public CheckedProperty(int mode) {
		this.mode = mode;
	}

	@Override
	public final float getValue(Object object) {
		float result;
		switch (mode) {
			// Progress is stored as a fraction and exposed ×10000, so a progress of 0.25 reads as
			// 2500.
			case 0 -> result = ((AnimatedDrawable) object).state.progress * 10000f;
			default -> result = MaterialButton.b((MaterialButton) object);
		}
		return result;
	}

	@Override
	public final void setValue(Object object, float value) {
		switch (mode) {
			case 0 -> {
				AnimatedDrawable animatedDrawable = (AnimatedDrawable) object;
				animatedDrawable.state.progress = value / 10000.0F;
				animatedDrawable.invalidateSelf();
				// The value is truncated before the range test, so 2999.9 is compared as 2999.
				int intValue = (int) value;
				ValueRange v = animatedDrawable.range;
				if (v.canAnimate(true)) {
					Context context = animatedDrawable.context;
					// The animator and both interpolators are built on the first qualifying set
					// and reused afterwards.
					if (animatedDrawable.animator == null) {
						LinearInterpolator linearInterpolator = AnimationUtils2.LINEAR_INTERPOLATOR;
						animatedDrawable.standardInterpolator = MotionUtils.resolveInterpolator(context,
								R.attr.motionEasingStandardInterpolator, linearInterpolator);
						animatedDrawable.emphasizedInterpolator = MotionUtils.resolveInterpolator(context,
								R.attr.motionEasingEmphasizedAccelerateInterpolator, linearInterpolator);
						animatedDrawable.animator = new ValueAnimator();
						animatedDrawable.animator.setDuration(500L);
						animatedDrawable.animator.setFloatValues(0.0F, 1.0F);
						animatedDrawable.animator.setInterpolator(null);
						animatedDrawable.animator.addUpdateListener(new ValueUpdateListener(1, animatedDrawable));
					}
					float intValue2 = (float) intValue;
					// The range bounds are fractions scaled to the same units: with min 0.2 and
					// max 0.8, a value of 5000 gives target 1 and 9000 gives 0.
					float targetProgress = (intValue2 >= v.min * 10000.0F && intValue2 <= v.max * 10000.0F) ? 1.0f : 0.0f;
					// Only a change of target restarts the animation; a running one is cancelled
					// first, so start or reverse begins from a stopped animator.
					if (targetProgress != animatedDrawable.lastTarget) {
						if (animatedDrawable.animator.isRunning()) {
							animatedDrawable.animator.cancel();
						}
						animatedDrawable.lastTarget = targetProgress;
						if (targetProgress == 1.0F) {
							animatedDrawable.currentInterpolator = animatedDrawable.standardInterpolator;
							animatedDrawable.animator.start();
						} else {
							animatedDrawable.currentInterpolator = animatedDrawable.emphasizedInterpolator;
							animatedDrawable.animator.reverse();
						}
					} else if (!animatedDrawable.animator.isRunning()) {
						animatedDrawable.state.targetProgress = targetProgress;
						animatedDrawable.invalidateSelf();
					}
				}
			}
			default -> MaterialButton.c((MaterialButton) object, value);
		}
	}
}
