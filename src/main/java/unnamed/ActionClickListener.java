package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * Buttons of the component picker, by kind: 0 the folder back button goes up one folder, or on
 * all-projects from a project's root back to the list of projects; 1 the options button opens the
 * view options (GalleryFragment): sort order, list or grid layout and columns.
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
                GalleryFragment options = new GalleryFragment();
                options.settings = new ViewSettings(fragment.sortOrder, fragment.viewMode, fragment.gridColumns);
                options.listener = new PreferenceChangeListener(fragment, 1);
                options.show(fragment.getChildFragmentManager(), "view_options");
                return;
            }
        }
    }
}
