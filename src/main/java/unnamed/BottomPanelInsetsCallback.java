/*
 * Works in step with EditorActivity's insets handling: onPrepare clears imeInsetsEnabled,
 * onProgress lifts bottomPanelContainer by hand on each frame while that flag is off, and onEnd
 * sets the flag again, drops the translation and asks rootLayout to apply insets again.
 */
package unnamed;

import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obritra.editor.EditorActivity;

import java.util.List;

/**
 * Moves the editor's bottom panel with the keyboard while it animates. The keyboard insets are
 * left out of the layout until the animation ends, then applied at once.
 */
public final class BottomPanelInsetsCallback extends WindowInsetsAnimationCompat.Callback {
    public final EditorActivity activity;

    public BottomPanelInsetsCallback(EditorActivity activity) {
        // DISPATCH_MODE_STOP keeps these animation callbacks from being sent on to the children of
        // the view this callback is set on.
        super(DISPATCH_MODE_STOP);
        this.activity = activity;
    }

    @Override
    public final void onPrepare(WindowInsetsAnimationCompat animation) {
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            activity.imeInsetsEnabled = false;
        }
    }

    @Override
    public final WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        if (!activity.imeInsetsEnabled && activity.bottomPanelContainer != null) {
            int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // The bottom system bar inset is subtracted so the panel isn't lifted by space it
            // already has, e.g. ime 900 and bars 120 lift it 780 px, and max with 0 stops it from
            // moving down.
            int bars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            activity.bottomPanelContainer.setTranslationY(-Math.max(0, ime - bars));
        }
        return insets;
    }

    @Override
    public final void onEnd(WindowInsetsAnimationCompat animation) {
        if ((animation.getTypeMask() & WindowInsetsCompat.Type.ime()) != 0) {
            activity.imeInsetsEnabled = true;
            if (activity.bottomPanelContainer != null) {
                activity.bottomPanelContainer.setTranslationY(0.0F);
            }
            if (activity.rootLayout != null) {
                activity.rootLayout.requestApplyInsets();
            }
        }
    }
}
