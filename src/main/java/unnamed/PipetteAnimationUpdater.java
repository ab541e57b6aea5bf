package unnamed;

import android.animation.ValueAnimator;

import com.obritra.editor.ui.color.views.PipetteColorsView;

/**
 * Moves the pipette preview's image from where an overscroll left it back to its bounds as the
 * animation runs from 0 to 1.
 */
public final class PipetteAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PipetteColorsView view;
    public final float startX;
    public final float targetX;
    public final float startY;
    public final float targetY;

    public PipetteAnimationUpdater(PipetteColorsView view, float startX, float targetX, float startY, float targetY) {
        this.view = view;
        this.startX = startX;
        this.targetX = targetX;
        this.startY = startY;
        this.targetY = targetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        view.offsetX = startX + (targetX - startX) * fraction;
        view.offsetY = startY + (targetY - startY) * fraction;
        view.invalidate();
    }
}
