package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;
import com.obritra.preferences.AppPreferences;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Buttons of the component picker, by kind: 0 the folder back button goes up one folder, or on
 * all-projects from a project's root back to the list of projects; 1 the options button picks the
 * sort order and the list or grid layout.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ComponentPickerFragment fragment;
    public final int kind;

    public ActionClickListener(ComponentPickerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ComponentPickerFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                ArrayList<String> parts = ComponentPickerFragment.splitPath(fragment.currentPath);
                if (!parts.isEmpty()) {
                    fragment.currentPath = ComponentPickerFragment.joinPath(parts.subList(0, parts.size() - 1));
                } else if (fragment.tabMode == 2) {
                    fragment.projectId = null;
                }
                fragment.updateView();
                return;
            }
            default: {
                // Sort orders 0 to 3, then list (4) and grid (5); both are kept in the preferences.
                AndroidUtils.showSimplePopupMenu(view, Arrays.asList(
                        fragment.getString(R.string.name_ascending), fragment.getString(R.string.name_descending),
                        fragment.getString(R.string.date_ascending), fragment.getString(R.string.date_descending),
                        fragment.getString(R.string.list), fragment.getString(R.string.grid)), item -> {
                    int choice = (Integer) item;
                    if (choice < 4) {
                        fragment.sortOrder = choice;
                        AppPreferences.INSTANCE.putInt(3004, choice);
                    } else {
                        fragment.viewMode = choice - 4;
                        AppPreferences.INSTANCE.putInt(3005, choice - 4);
                    }
                    fragment.updateView();
                });
                return;
            }
        }
    }
}
