package unnamed;

import android.view.View;

/**
 * The scale panel's buttons: kind 0 toggles the ratio lock (command 20, inferred: the sources
 * show no id for it), 1 picks the origin, 2 the leave-copy option and 3 applies, as the rotation
 * panel's buttons do.
 */
public final class ScaleClickListener implements View.OnClickListener {
    public final TransformScaleFragment fragment;
    public final int kind;

    public ScaleClickListener(TransformScaleFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 0) {
            new RotateClickListener(fragment, kind - 1).onClick(view);
            return;
        }
        EditorControlNode node = fragment.controls;
        if (node != null) {
            node.sendDouble(fragment.ratioLockButton.isActivated() ? 0.0 : 1.0, 20);
        }
    }
}
