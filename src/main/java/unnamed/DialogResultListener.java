package unnamed;

import android.text.TextUtils;

import com.obritra.data.store.ImageGridManager;
import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.main.ProjectsFragment;

import java.util.UUID;

/**
 * Answers to the projects screen, by kind: 0 the stored grid settings have been read, 1 the name
 * typed for a new folder, 2 the grid options chosen in the dialog.
 */
public final class DialogResultListener implements ValueReceiver {
    public final ProjectsFragment fragment;
    public final int kind;

    public DialogResultListener(ProjectsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        ProjectsFragment fragment = this.fragment;
        switch (kind) {
            case 0:
            case 2: {
                FilterSettings settings = (FilterSettings) value;
                fragment.gridConfig = settings;
                fragment.gridAvailable = true;
                // Chosen options are stored under grid id 1, the id they are read from.
                if (kind == 2) {
                    ImageGridManager.setImageGridData(1, settings);
                }
                if (fragment.recyclerView != null) {
                    fragment.setupGrid();
                }
                // The sort order may have changed, so the projects are read again.
                fragment.reloadProjects();
                fragment.refreshList();
                return;
            }
            case 1: {
                String name = (String) value;
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                // The new folder goes into the folder shown in the folders view, else the root.
                ModelState parent = fragment.viewMode == ProjectsFragment.VIEW_MODE_FOLDERS ? fragment.currentFolder : null;
                ProjectFolderStructureManager manager = ProjectFolderStructureManager.instance;
                if (manager.snapshotLoaded) {
                    manager.registerListener(new FolderCreateEvent(2, UUID.randomUUID(), name, parent));
                }
                return;
            }
        }
    }
}
