/*
 * Builds a full-screen overlay with an exit button, then switches the editor between its normal
 * mode and view mode. setViewMode cancels any switch still running and fades the toolbar and
 * bottom panel against the overlay, or sets their alpha at once. finish settles their visibility
 * when the fade ends. A layout listener on the toolbar keeps it hidden if it is laid out again
 * once view mode has settled. viewMode and animator are shared by these three paths.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.EditorActivity;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;

/**
 * The editor's view mode: the toolbar and the bottom panel are hidden and only the drawing shows,
 * with an exit button over it. animator is set while the switch animates.
 */
public final class EditorDialog {
    public final EditorActivity activity;
    public boolean viewMode;
    public Animator animator;
    public final View anchorView;
    public final View.OnLayoutChangeListener layoutListener;
    public final View overlayView;
    public final View exitButton;

    public EditorDialog(EditorActivity activity) {
        this.activity = activity;
        FrameLayout overlay = new FrameLayout(activity);
        MaterialButton exit = new MaterialButton(activity);
        exit.setIconResource(R.drawable.ic_close);
        exit.setContentDescription(activity.getString(R.string.switch_fullscreen));
        // The exit button leaves view mode with a fade.
        exit.setOnClickListener(v -> setViewMode(false, true));
        int margin = AndroidUtils.dimensionToPixels(activity.getResources(), 12.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.setMargins(margin, margin, margin, margin);
        overlay.addView(exit, params);
        // The overlay starts GONE, so it takes no touches until view mode is entered.
        overlay.setVisibility(View.GONE);
        // The overlay fills the content area and sits above the views added before it.
        activity.addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.overlayView = overlay;
        this.exitButton = exit;
        // The hidden toolbar stays out of sight when it is laid out again in view mode.
        this.anchorView = activity.containerToolbar;
        this.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // This is skipped while a fade runs, because the fade needs the toolbar visible; only
            // a settled view mode hides it.
            if (viewMode && animator == null) {
                v.setVisibility(View.INVISIBLE);
            }
        };
        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(layoutListener);
        }
    }

    /**
     * Enters or leaves view mode, fading the editor's controls when animate is set. The system
     * bars, the progress bar and the editor's insets follow the new mode.
     */
    public final void setViewMode(boolean viewMode, boolean animate) {
        // A call with the current mode returns early, so it neither restarts the fade nor
        // reapplies insets.
        if (this.viewMode == viewMode) {
            return;
        }
        this.viewMode = viewMode;
        // Listeners are removed before cancel, because cancel ends the animation and its end
        // callback would otherwise run finish and snap the visibilities in the middle of the new
        // switch.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        ArrayList<View> controls = new ArrayList<>();
        if (activity.containerToolbar != null) {
            controls.add(activity.containerToolbar);
        }
        if (activity.bottomPanelContainer != null) {
            controls.add(activity.bottomPanelContainer);
        }
        // The overlay is shown first so it can fade in; when leaving view mode it stays visible
        // until finish hides it.
        if (viewMode) {
            overlayView.setVisibility(View.VISIBLE);
        }
        final float alpha = viewMode ? 0.0F : 1.0F;
        if (animate) {
            AnimatorSet set = new AnimatorSet();
            ArrayList<Animator> fades = new ArrayList<>();
            for (View view : controls) {
                // Controls hidden by an earlier view mode are made visible first, or fading them
                // back to alpha 1 would show nothing.
                view.setVisibility(View.VISIBLE);
                fades.add(ObjectAnimator.ofFloat(view, View.ALPHA, alpha));
            }
            // The overlay's alpha runs opposite to the controls; on entering, the controls go to 0
            // while the overlay goes to 1.
            fades.add(ObjectAnimator.ofFloat(overlayView, View.ALPHA, 1.0F - alpha));
            set.playTogether(fades);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animator = null;
                    finish(controls);
                }
            });
            animator = set;
            set.start();
        } else {
            for (View view : controls) {
                view.setAlpha(alpha);
            }
            overlayView.setAlpha(1.0F - alpha);
            finish(controls);
        }
        // These calls run at once, not after the fade, so the bars and insets switch at the start
        // of the change.
        activity.updateSystemBars();
        activity.updateProgressBar();
        activity.updateEditorBottomInsets();
        activity.updateEditorTopInsets();
        if (activity.rootLayout != null) {
            activity.rootLayout.requestApplyInsets();
        }
    }

    /**
     * This runs after the fade or straight away, reading the current viewMode field for the final
     * visibilities.
     */
    private void finish(ArrayList<View> controls) {
        for (View view : controls) {
            view.setVisibility(viewMode ? View.INVISIBLE : View.VISIBLE);
        }
        overlayView.setVisibility(viewMode ? View.VISIBLE : View.GONE);
        activity.updateProgressBar();
    }
}
