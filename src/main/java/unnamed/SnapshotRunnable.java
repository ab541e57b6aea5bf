package unnamed;

import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.main.ProjectsFragment;

import java.util.ArrayList;

/**
 * Hands a folder-structure snapshot read by the engine to the manager on the main thread; the
 * projects screens that watch it (the manager's folderIds) take it and redraw their lists. kind 0
 * follows a change of the structure, 1 a refresh; a null snapshot (a change that gave nothing
 * back) leaves the current one.
 */
public final class SnapshotRunnable implements Runnable {
    public final ProjectFolderStructureManager manager;
    public final ControllerAdapter snapshot;
    public final int kind;

    public SnapshotRunnable(ProjectFolderStructureManager manager, ControllerAdapter snapshot, int kind) {
        this.manager = manager;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (snapshot != null) {
            manager.snapshot = snapshot;
            manager.snapshotLoaded = true;
        }
        for (Object observer : new ArrayList(manager.folderIds)) {
            ProjectsFragment fragment = (ProjectsFragment) observer;
            fragment.loadFolderTabs();
            fragment.refreshList();
        }
    }
}
