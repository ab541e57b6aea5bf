package unnamed;

import android.view.View;

import com.obritra.editor.EditorActivity;

/**
 * kind 0: the toolbar's size changed, so the editor's margins that keep it clear are set again.
 * kind 1: the bottom panel's size changed, so the paddings under it are set again.
 */
public final class PanelLayoutListener implements View.OnLayoutChangeListener {
    public final EditorActivity activity;
    public final int kind;

    public PanelLayoutListener(EditorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                this.activity.updateEditorBottomInsets();
                return;
            default:
                this.activity.updateEditorTopInsets();
                return;
        }
    }
}
