package unnamed;

import android.text.TextUtils;

import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.main.ProjectsFragment;
import com.obritra.project.ProjectRepository;

import java.util.Set;

/**
 * Kind 3: the name typed in the rename dialog of the projects screen is given to every selected
 * project and folder, then the selection mode ends. An empty name renames nothing.
 */
public final class ConfirmCallback implements ValueReceiver {
    public final int kind;
    public final ProjectsFragment fragment;
    public final Set projectIds;
    public final Set folderIds;

    public ConfirmCallback(int kind, ProjectsFragment fragment, Set projectIds, Set folderIds) {
        this.kind = kind;
        this.fragment = fragment;
        this.projectIds = projectIds;
        this.folderIds = folderIds;
    }

    @Override
    public final void accept(Object value) {
        String name = (String) value;
        if (!TextUtils.isEmpty(name)) {
            for (Object id : projectIds) {
                ProjectRepository.renameProject((String) id, name);
            }
            ProjectFolderStructureManager manager = ProjectFolderStructureManager.instance;
            if (manager.snapshotLoaded) {
                for (Object id : folderIds) {
                    String folderId = id.toString();
                    manager.registerListener(() -> ProjectFolderStructureManager.renameFolderById(folderId, name));
                }
            }
        }
        fragment.exitSelectionMode();
    }
}
