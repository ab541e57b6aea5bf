/*
 * Base fragment that owns an EditorControlNode and drives it through the fragment lifecycle.
 * onViewCreated creates the node only when a native editor exists and registers it with
 * addControls. onStart sends getControlMode() with code 15, and onPause sends 0 with code 16.
 * onDestroyView sends 0 with code 16, then removes and detaches the node. run() forwards to
 * updateControls, which subclasses override.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.ValueControlsLayout;

public abstract class BaseFragment extends BaseToolboxFragment implements Runnable {

    /**
     * Null until onViewCreated finds a native editor, and null again after onDestroyView, so every
     * use checks it first.
     */
    public EditorControlNode controls;

    public final void resetControls() {
        EditorControlNode controlsNative = controls;
        if (controlsNative != null) {
            controlsNative.sendDouble(0, 32);
        }
    }

    public int getControlMode() {
        return 0;
    }

    public final void bindControls(ValueControlsLayout controls1, ValueControlsLayout controls2) {
        controls1.setHostFragment(this);
        controls1.setCallback(new ControlCallback(this, 0));
        controls2.setHostFragment(this);
        controls2.setCallback(new ControlCallback(this, 1));
    }

    public void updateControls() {
    }

    @Override
    public final void onDestroyView() {
        EditorControlNode n = controls;
        if (n != null) {
            n.sendDouble(0, 16);
            // The node is removed and detached before the field is cleared, so later callbacks see
            // null and send nothing.
            removeControls(controls);
            controls.detach();
            controls = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        EditorControlNode n = controls;
        if (n != null) {
            // Subclasses choose this value by overriding getControlMode; the base returns 0.
            n.sendDouble(getControlMode(), 15);
        }
    }

    @Override
    public void onPause() {
        EditorControlNode n = controls;
        if (n != null) {
            n.sendDouble(0, 16);
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        NativeEditor editor = getNativeEditor();
        if (editor != null) {
            controls = new EditorControlNode(editor, 19, (byte) 0);
            addControls(controls, new TaskRunnable6(1, this));
        }
    }

    @Override
    public final void run() {
        updateControls();
    }
}
