package unnamed;

import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.slider.LabelFormatter;
import com.obritra.editor.EditorActivity;
import com.obritra.main.HomeFragment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.picquantmedia.grafika.R;

/**
 * kind 2: the chosen popup menu item's id goes to a ValueReceiver. kind 7: the images picked in the
 * editor are imported. kind 10: the media permission answer: a denial shows the gallery's grant
 * button, a grant clears the stored denial and makes the gallery check its permission state again.
 * kind 11: the grid item size slider shows its value 1 to 5 as very small to very large. kind 12:
 * the images picked on the home screen open a new project; none picked leaves the home unchanged.
 */
public final class CallbackDispatcher implements PopupMenu.OnMenuItemClickListener, ActivityResultCallback, LabelFormatter {
    private static final int[] SIZE_LABELS = {R.string.very_small, R.string.small, R.string.medium, R.string.large, R.string.very_large};

    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ((ValueReceiver) this.target).accept(item.getItemId());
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
            case 10: {
                ImageGalleryFragment fragment = (ImageGalleryFragment) this.target;
                // A single denied permission shows the grant button rather than asking again.
                if (((Map) result).containsValue(false)) {
                    fragment.permissionContainer.setVisibility(View.VISIBLE);
                    fragment.grantButton.setText(R.string.grant_permission);
                    fragment.grantButton.setOnClickListener(new GalleryClickListener(fragment, 2));
                    return;
                }
                SharedPreferences storage = AppPreferences.instance.preferences;
                if (storage != null) {
                    storage.edit().putBoolean("img.permission.denied", false).apply();
                }
                fragment.refreshPermissionState();
                return;
            }
            case 12:
                // The images picked on the home screen open a new project; an empty list opens none.
                if (result != null && !(result instanceof List && ((List) result).isEmpty())) {
                    ((HomeFragment) this.target).submitProjects(1, result instanceof List ? (List) result : Collections.singletonList(result));
                }
                return;
        }
    }

    @Override
    public final String getFormattedValue(float value) {
        // The value is truncated; anything outside 1 to 5 has no label.
        int size = (int) value;
        return size >= 1 && size <= 5 ? ((GridOptionsDialog) this.target).getString(SIZE_LABELS[size - 1]) : "";
    }
}
