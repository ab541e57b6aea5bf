package unnamed;

import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.slider.LabelFormatter;
import com.obritra.editor.EditorActivity;
import com.obritra.main.HomeFragment;

import java.util.Collections;
import java.util.List;

/**
 * kind 2: the chosen popup menu item's id goes to a Consumer2. kind 7: the images picked in the
 * editor are imported. kind 10: the media permission answer makes the gallery check its permission
 * state again. kind 11: the grid item size slider shows its value as a whole number. kind 12: the
 * images picked on the home screen open a new project.
 */
public final class CallbackDispatcher implements PopupMenu.OnMenuItemClickListener, ActivityResultCallback, LabelFormatter {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ((Consumer2) this.target).accept(item.getItemId());
        return true;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.kind) {
            case 7:
                // The picked image is imported into the open document.
                if (result != null) {
                    ((EditorActivity) this.target).importImages(result instanceof List ? (List) result : Collections.singletonList(result));
                }
                return;
            case 10:
                ((ImageGalleryFragment) this.target).refreshPermissionState();
                return;
            case 12:
                // The images picked on the home screen open a new project.
                if (result != null) {
                    ((HomeFragment) this.target).submitProjects(1, result instanceof List ? (List) result : Collections.singletonList(result));
                }
                return;
        }
    }

    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
