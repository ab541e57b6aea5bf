/*
 * Moves a tab indicator drawable between two tab views as fraction runs from 0 to 1, keeping its
 * top and bottom. Mode 0 slides the left and right edges with different easing curves. Any other
 * mode jumps between the tabs at the halfway point while fading the indicator out and back in.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorInterpolator extends TabIndicatorBase {
    public final int mode;
    public TabIndicatorInterpolator(int mode) {
        super(17);
        this.mode = mode;
    }

    @Override
    public final void interpolateIndicator(TabLayout tabLayout, View view1, View view2, float fraction, @NonNull Drawable indicator) {
        // Mode 0 moves both edges with separate easing; other modes fade between tabs.
        switch(mode){
            case 0: {
                RectF startBounds = getIndicatorBounds(tabLayout, view1);
                RectF endBounds = getIndicatorBounds(tabLayout, view2);
                float leftFraction;
                float rightFraction;
                // Moving right, the left edge follows 1 - cos(πf/2) and starts slowly, while the
                // right edge follows sin(πf/2) and starts fast. At f = 0.5 they are at about 0.29
                // and 0.71, so the leading edge runs ahead and the indicator stretches. Moving
                // left swaps the two curves.
                if (startBounds.left < endBounds.left) {
                    leftFraction = (float)(1f - Math.cos(3.14159265358979323846 * (fraction) / 2.0));
                    rightFraction = (float)Math.sin(3.14159265358979323846 * (fraction) / 2.0);
                } else {
                    leftFraction = (float)Math.sin(3.14159265358979323846 * (fraction) / 2.0);
                    rightFraction = (float)(1f - Math.cos(3.14159265358979323846 * (fraction) / 2.0));
                }
                indicator.setBounds(
                        AnimationMath.lerp(leftFraction, (int)startBounds.left, (int)endBounds.left),
                        indicator.getBounds().top, AnimationMath.lerp(rightFraction, (int)startBounds.right, (int)endBounds.right),
                        indicator.getBounds().bottom);
                break;
            }
            default: {
                // The bounds switch from view1 to view2 once fraction reaches 0.5.
                RectF view = getIndicatorBounds(tabLayout, fraction < 0.5F ? view1 : view2);
                float fadeOutAlpha = fraction < 0.5F
                        ? AnimationMath.lerpInRange(1.0F, 0.0F, 0.0F, 0.5F, fraction)
                        : AnimationMath.lerpInRange(0.0F, 1.0F, 0.5F, 1.0F, fraction);
                indicator.setBounds((int) view.left, indicator.getBounds().top, (int) view.right, indicator.getBounds().bottom);

                // Alpha is scaled to 0..255 and truncated to an int.
                indicator.setAlpha((int) (fadeOutAlpha * 255.0F));
            }
        }
    }
}
