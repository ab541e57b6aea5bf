package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.obritra.editor.EditorActivity;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public abstract class EditorPanelFragment extends EditorHostedFragment {
    public ViewGroup container;
    public boolean rightHandedMode;
    public ColorEditAction presenter;


    /**
     * Returns whether the editor activity popped a panel fragment, and false when no editor
     * activity is attached.
     */
    public boolean goBack() {
        EditorActivity editorActivity = getEditorActivity();
        if (editorActivity != null) {
            return editorActivity.popPanelFragment();

        }
        return false;
    }

    /** The panel's Back button: back as the system back goes. */
    @Override
    public void restoreHeight() {
        goBack();
    }

    public void refreshState() {
        goBack();
    }

    public void onRightHandedModeChanged() {}

    /**
     * True only for the colour panels, whatever the item.
     */
    public boolean isSupported(ItemState item) {
        return this instanceof BaseColorFragment;
    }

    /**
     * rightHandedMode follows the right-handed UI setting. onRightHandedModeChanged fires only when
     * that value actually changes, so repeated calls without a change are no-ops.
     */
    public final void checkRightHandedModeOnRotation() {
        if (getHostResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean uiRightHandedMode = GlobalSettings.instance.getUiRightHandedMode();
            if (this.rightHandedMode != uiRightHandedMode) {
                this.rightHandedMode = uiRightHandedMode;
                onRightHandedModeChanged();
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
