package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.ViewGroup;

import com.obritra.editor.EditorActivity;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public abstract class BaseEditorFragment2 extends BaseFragment3 {
    public ViewGroup container;
    public boolean darkModeEnabled;
    public ColorEditAction presenter;


    /**
     * Returns whether the editor activity popped a panel fragment, and false when no editor
     * activity is attached.
     */
    public boolean hasEditorFlag() {
        EditorActivity editorActivity = getEditorActivity();
        if (editorActivity != null) {
            return editorActivity.popPanelFragment();

        }
        return false;
    }

    /** The panel's Back button: back as the system back goes. */
    @Override
    public void restoreHeight() {
        hasEditorFlag();
    }

    public void refreshState() {
        hasEditorFlag();
    }

    public void onDarkModeChanged() {}

    /**
     * True only for the colour panels, whatever the item.
     */
    public boolean isSupported(ItemState item) {
        return this instanceof BaseColorFragment;
    }

    /**
     * darkModeEnabled follows the right-handed UI setting. onDarkModeChanged fires only when that
     * value actually changes, so repeated calls without a change are no-ops.
     */
    public final void checkDarkModeOnRotation() {
        // Only relevant in landscape orientation
        if (getHostResources().getConfiguration().orientation == 2) {
            boolean uiRightHandedMode = GlobalSettings.instance.getUiRightHandedMode();
            if (this.darkModeEnabled != uiRightHandedMode) {
                this.darkModeEnabled = uiRightHandedMode;
                onDarkModeChanged();
            }
        }
    }

    @Override
    public final Animator onCreateAnimator(int transit, boolean z, int nextAnim) {
        return z
                ? AnimatorInflater.loadAnimator(getHostContext(), R.animator.pop_in)
                : AnimatorInflater.loadAnimator(getHostContext(), R.animator.pop_out);
    }

}
