package unnamed;

import android.view.View;

import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.main.ProjectsFragment;
import com.obritra.main.StartActivity;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

/**
 * Buttons of the projects screen: 0 goes up one folder, 1 and 3 open the overflow menu (3 with
 * search in it), 2 and 7 start a new project, 4 opens the search, 5 pastes, 6 makes a folder and
 * 8 opens the grid options. Built with a kind first, it is the export settings' reset button.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(ProjectsFragment fragment, int kind) {
        this.target = fragment;
        this.kind = kind;
    }

    public ViewClickListener(int kind, Object target) {
        this.target = target;
        this.kind = -kind - 1;
    }

    @Override
    public final void onClick(View view) {
        if (kind < 0) {
            // Reset of the export settings, after the user confirms.
            AndroidUtils.showConfirmDialog(view.getContext(), R.string.reset, R.string.reset, () -> GlobalSettings.instance.resetExport());
            return;
        }
        ProjectsFragment fragment = (ProjectsFragment) target;
        switch (kind) {
            case 0: {
                ModelState current = fragment.currentFolder;
                ControllerAdapter structure = fragment.folderStructure;
                ModelState parent = current != null && structure != null ? structure.findItemByUuid(current.parentId) : null;
                fragment.currentFolder = parent;
                fragment.setToolbarMode(parent != null ? 2 : 0);
                fragment.updateBreadcrumbs();
                fragment.refreshList();
                return;
            }
            case 1:
                fragment.showOverflowMenu(view, false);
                return;
            case 3:
                fragment.showOverflowMenu(view, true);
                return;
            case 4:
                fragment.searchHelper.activate();
                return;
            case 5:
                fragment.commitSelection();
                return;
            case 6:
                fragment.showNewFolderDialog();
                return;
            case 8:
                fragment.showGridOptions();
                return;
            default: {
                StartActivity activity = (StartActivity) fragment.getActivity();
                if (activity != null) {
                    activity.showDocumentSettings(StartDocumentSettingsRepository.loadLastSettings());
                }
                return;
            }
        }
    }
}
