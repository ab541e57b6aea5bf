package unnamed;

import android.animation.ValueAnimator;

/** A fade and its phase: 1 fading in, 2 shown, 3 fading out. */
public class FadeAnimation {
    public ValueAnimator animator;
    public int phase;
}
