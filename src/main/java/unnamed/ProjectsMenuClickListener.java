/*
 * Handles clicks on the projects screen, with the actionId fixed at construction choosing which
 * branch runs. Most branches read the selected project ids and folder UUIDs held on the fragment's
 * adapter and act on them through ProjectRepository or ProjectFolderStructureManager. Many of them
 * then leave selection mode. Changes to the folder structure are only queued as manager listeners
 * when its snapshot has been loaded. Any actionId below 0 or above 12 opens the new-folder dialog.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.main.ProjectsFragment;
import com.obritra.project.ProjectRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.picquantmedia.grafika.R;

public final class ProjectsMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the branch on every click and is never changed after construction.
     */
    public final int actionId;
    public final ProjectsFragment fragment;

    public ProjectsMenuClickListener(ProjectsFragment projectsFragment, int i) {
        this.actionId = i;
        this.fragment = projectsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                // Selects every displayed item. Kind 0 entries are folders and add their
                // requestId, skipped when null; kind 1 entries are projects and add their id. The
                // adapter's selection is then refreshed before the fragment's count is updated.
                ProjectsAdapter projectsAdapter = this.fragment.adapter;
                Iterator it = projectsAdapter.displayItems.iterator();
                while (it.hasNext()) {
                    ProjectKey projectKey = (ProjectKey) it.next();
                    if (projectKey.kind == 0) {
                        UUID uuid = projectKey.folder.requestId;
                        if (uuid != null) {
                            projectsAdapter.selectedFolderIds.add(uuid);
                        }
                    }
                    if (projectKey.kind == 1) {
                        projectsAdapter.selectedProjectIds.add(projectKey.project.id);
                    }
                }
                projectsAdapter.refreshSelection();
                this.fragment.updateSelectionCount();
                return;
            }
            case 1: {
                ProjectsFragment projectsFragment = this.fragment;
                Set<String> selectedProjects = projectsFragment.collectSelectedItems();
                // The folder ids are copied into a new set before any deletion, and the loop below
                // walks this copy.
                Set folderIds = new LinkedHashSet(projectsFragment.adapter.selectedFolderIds);
                ProjectRepository.markProjectsDeleted(selectedProjects);
                ProjectFolderStructureManager manager = ProjectFolderStructureManager.instance;
                // The project callback is only registered when the structure snapshot is loaded;
                // otherwise the projects are only marked deleted in the repository.
                if (manager.snapshotLoaded) {
                    manager.registerListener(new MultiTaskCallback(3, selectedProjects));
                }
                Iterator it = folderIds.iterator();
                while (it.hasNext()) {
                    UUID uuid = (UUID) it.next();
                    ControllerAdapter folderStructure = projectsFragment.folderStructure;
                    ModelState folder = folderStructure != null ? folderStructure.findItemByUuid(uuid) : null;
                    if (folder != null) {
                        ModelState current = projectsFragment.currentFolder;
                        // If the open folder is the deleted folder or lies inside it, the view
                        // moves to the deleted folder's parent. It becomes null when the structure
                        // is missing or the parent is not found.
                        if (current != null && (Objects.equals(current.requestId, folder.requestId) || projectsFragment.isDescendant(projectsFragment.currentFolder, folder))) {
                            ControllerAdapter structure = projectsFragment.folderStructure;
                            projectsFragment.currentFolder = structure != null ? structure.findItemByUuid(folder.parentId) : null;
                        }
                        ProjectFolderStructureManager folderManager = ProjectFolderStructureManager.instance;
                        // Folder removal is deferred as a listener on the manager. It is skipped
                        // when the snapshot is not loaded and when no folder id can be derived.
                        if (folderManager.snapshotLoaded) {
                            String folderId = ProjectFolderStructureManager.toFolderId(folder);
                            if (folderId != null) {
                                folderManager.registerListener(() -> ProjectFolderStructureManager.deleteFolderById(folderId));
                            }
                        }
                    }
                }
                projectsFragment.exitSelectionMode();
                return;
            }
            case 2: {
                ProjectsFragment projectsFragment = this.fragment;
                // Each selected project is purged from the repository, then the same structure
                // callback as in the delete branch is queued when the snapshot is loaded.
                Set projectIds = new HashSet(projectsFragment.adapter.selectedProjectIds);
                Iterator it = projectIds.iterator();
                while (it.hasNext()) {
                    ProjectRepository.purgeProject((String) it.next());
                }
                ProjectFolderStructureManager manager = ProjectFolderStructureManager.instance;
                if (manager.snapshotLoaded) {
                    manager.registerListener(new MultiTaskCallback(3, projectIds));
                }
                projectsFragment.exitSelectionMode();
                return;
            }
            case 3: {
                ProjectsFragment projectsFragment = this.fragment;
                Set projectIds = new LinkedHashSet(projectsFragment.adapter.selectedProjectIds);
                Set folderIds = new LinkedHashSet(projectsFragment.adapter.selectedFolderIds);
                Iterator projectIterator = projectIds.iterator();
                String name = null;
                boolean mixed = false;
                // Finds a single name to prefill. Ids with no stored project are ignored. Projects
                // count as mixed only when their names differ from the name found so far.
                while (projectIterator.hasNext()) {
                    ProjectInfo project = ProjectRepository.getProject((String) projectIterator.next());
                    if (project != null) {
                        if (name == null) {
                            name = project.name;
                        } else if (!TextUtils.equals(name, project.name)) {
                            mixed = true;
                            break;
                        }
                    }
                }
                // Folder titles continue the same check, starting from whatever name the projects
                // gave. For example, one project named A and one folder titled B is mixed, while
                // items all named A prefill A.
                Iterator folderIterator = folderIds.iterator();
                while (true) {
                    if (!folderIterator.hasNext()) {
                        break;
                    }
                    UUID uuid = (UUID) folderIterator.next();
                    ControllerAdapter folderStructure = projectsFragment.folderStructure;
                    ModelState folder = folderStructure != null ? folderStructure.findItemByUuid(uuid) : null;
                    if (folder != null) {
                        String title = folder.title;
                        if (name == null) {
                            name = title;
                        } else if (!TextUtils.equals(name, title)) {
                            mixed = true;
                            break;
                        }
                    }
                }
                NameDialog nameDialog = new NameDialog();
                // The folder-name hint appears only when the selection holds folders and no
                // projects; any selected project gives the project-name hint.
                nameDialog.layoutHint = (projectIds.isEmpty() && !folderIds.isEmpty()) ? projectsFragment.getString(R.string.folder_name) : projectsFragment.getString(R.string.project_name);
                // A mixed selection shows a placeholder and no text. Otherwise the shared name is
                // filled in, and it stays null when no selected id resolved to an item.
                if (mixed) {
                    nameDialog.emptyHint = projectsFragment.getString(R.string.mixed);
                } else {
                    nameDialog.value = name;
                }
                nameDialog.show(projectsFragment.getFragmentManager(), null);
                // The callback receives the copied id sets, so later changes to the adapter's
                // selection do not alter what the dialog applies to.
                nameDialog.consumer = new ConfirmCallback(3, projectsFragment, projectIds, folderIds);
                return;
            }
            case 4:
                // The current folder is passed only in view mode 1; in other modes null is passed,
                // along with a copy of the selected project ids.
                ProjectsFragment.removeFolders(this.fragment.viewMode == 1 ? this.fragment.currentFolder : null, new LinkedHashSet(this.fragment.adapter.selectedProjectIds));
                return;
            case 5:
                // This branch and the next differ only in the argument to buildSelection. Both
                // then leave selection mode, redraw the breadcrumbs and refresh the list.
                this.fragment.selection = this.fragment.buildSelection(0);
                this.fragment.exitSelectionMode();
                this.fragment.updateBreadcrumbs();
                this.fragment.refreshList();
                return;
            case 6:
                this.fragment.selection = this.fragment.buildSelection(1);
                this.fragment.exitSelectionMode();
                this.fragment.updateBreadcrumbs();
                this.fragment.refreshList();
                return;
            case 7: {
                ProjectsFragment projectsFragment = this.fragment;
                ArrayList items = new ArrayList(projectsFragment.collectSelectedItems());
                // The selection is stored on the fragment before the export launcher starts, and
                // an empty selection still replaces the stored list before returning.
                projectsFragment.itemCache = items;
                if (items.isEmpty()) {
                    return;
                }
                try {
                    // Any Throwable from launching is logged and reported with a short toast
                    // (duration 0 is Toast.LENGTH_SHORT) instead of escaping the click.
                    projectsFragment.activityLauncher.launch(new ExportResult("projects.zip", MediaType.ZIP.toString()), null);
                    return;
                } catch (Throwable error) {
                    CollectionHelper.logError(error);
                    Toast.makeText(projectsFragment.getHostContext(), R.string.something_wrong, 0).show();
                    return;
                }
            }
            case 8: {
                ProjectsFragment projectsFragment = this.fragment;
                ArrayList items = new ArrayList(projectsFragment.collectSelectedItems());
                if (items.isEmpty()) {
                    return;
                }
                // This export needs both a non-empty selection and an attached context. The
                // progress dialog is shown before the work is queued on MainHandler.executor.
                Context context = projectsFragment.getHostContext();
                if (context == null) {
                    return;
                }
                TaskState progressDialog = projectsFragment.showProgressDialog(R.string.exporting_projects);
                MainHandler.executor.execute(new BackgroundTask(projectsFragment, progressDialog, items, context, 6));
                return;
            }
            case 9:
                this.fragment.exitSelectionMode();
                return;
            case 10:
                // Restores the selected projects from a copied set, then leaves selection mode.
                ProjectRepository.restoreProjects(new HashSet(this.fragment.adapter.selectedProjectIds));
                this.fragment.exitSelectionMode();
                return;
            case 11:
                this.fragment.commitSelection();
                return;
            case 12:
                this.fragment.showGridOptions();
                return;
            default:
                this.fragment.showNewFolderDialog();
                return;
        }
    }
}
