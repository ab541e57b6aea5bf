package unnamed;

import android.view.View;

import com.obritra.editor.EditorActivity;

/**
 * Below API 30 the hidden bars come back on their own; the editor sets them again for its mode.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final EditorActivity activity;

    public SystemUiVisibilityListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        this.activity.updateSystemBars();
    }
}
