/*
 * Shows the user's projects and folders in a grid with three view modes (all projects, a folder
 * tree, and recently deleted) and handles multi-select, copy, cut and paste between folders.
 * Project lists come from ProjectRepository and the folder tree from the snapshot of
 * ProjectFolderStructureManager. refreshList turns both into the adapter's rows by filtering them
 * by mode, pending cut and search query, then diffing against the current rows. Selection lives in
 * the adapter's two id sets, and buildSelection freezes it into a clipboard that commitSelection
 * applies to the open folder. toolbarMode picks one of three toolbar layouts, and updateBottomBar
 * sets which action buttons each layout shows.
 */
package com.obritra.main;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obritra.data.store.ImageGridManager;
import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.platform.AndroidUtils;
import com.obritra.preferences.AppPreferences;
import com.obritra.project.ProjectRepository;
import com.obritra.tabs.ScrollingTabView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.picquantmedia.grafika.R;

import unnamed.ActionListener;
import unnamed.ResultContract;
import unnamed.AppFragment;
import unnamed.CacheHolder;
import unnamed.ControllerAdapter;
import unnamed.DateFormats;
import unnamed.DiffTask;
import unnamed.DialogResultListener;
import unnamed.FilterSettings;
import unnamed.FolderCreateEvent;
import unnamed.FolderMoveEvent;
import unnamed.GridOptionsDialog;
import unnamed.ItemClickListener;
import unnamed.LayoutChangeListener;
import unnamed.LongRunningTaskDialogFragment;
import unnamed.MainHandler;
import unnamed.MenuItemSelectionListener;
import unnamed.ModelState;
import unnamed.MultiRoleHolder;
import unnamed.NameDialog;
import unnamed.IconMenuEntry;
import unnamed.ProjectInfo;
import unnamed.ProjectKey;
import unnamed.ProjectsAdapter;
import unnamed.ProjectsListener;
import unnamed.ProjectsMenuClickListener;
import unnamed.RemoteRef;
import unnamed.ResultCallback;
import unnamed.ScrollState;
import unnamed.SearchBar;
import unnamed.SelectionState;
import unnamed.TaskState;
import unnamed.TaggedDelegate;
import unnamed.SwitchRunnable;
import unnamed.TextStyleSpec;
import unnamed.ViewClickListener;

public class ProjectsFragment 
extends AppFragment
implements ResultCallback
{
    /**
     * Tab and filter mode in which every project that is not recently deleted is listed, whatever
     * folder it is in. onCreate reads the mode from preference key 3002 and falls back to this
     * value when the stored number is outside 0..2.
     */
    public static final int VIEW_MODE_ALL = 0;

    /**
     * Mode that lists the child folders of currentFolder, or of the root when it is null, followed
     * by that folder's projects. It is the only mode where folders are rows and breadcrumbs can
     * appear.
     */
    public static final int VIEW_MODE_FOLDERS = 1;

    /**
     * Mode that lists only recently deleted projects. Paste is never offered here, and the
     * selection bar swaps delete, rename and the copy actions for restore and delete-forever.
     */
    public static final int VIEW_MODE_RECENTLY_DELETED = 2;

    /**
     * Ids given to the overflow popup entries built in showOverflowMenu, one per toolbar action.
     */
    private static final int MENU_ID_PASTE = 0;
    private static final int MENU_ID_NEW_FOLDER = 1;
    private static final int MENU_ID_NEW_PROJECT = 2;
    private static final int MENU_ID_GRID_OPTIONS = 3;
    private static final int MENU_ID_SEARCH = 4;

    /**
     * Supplies the query that refreshList matches, case-insensitively, against project names and
     * folder titles.
     */
    public SearchBar searchHelper;

    public int viewMode;

    /**
     * Every project from the repository, before any filtering. reloadProjects refills it, and
     * onResult swaps single entries in place by id.
     */
    public ArrayList projects;

    /**
     * Flat copy of the snapshot's folder entries, rebuilt each time loadFolderTabs finds a
     * snapshot.
     */
    public ArrayList folders;

    public ArrayList itemCache;

    /**
     * Set by reloadProjects. refreshList does nothing until this, gridAvailable and dataReady are
     * all true.
     */
    public boolean projectsLoaded;

    /**
     * Latest folder snapshot. It stays null until loadFolderTabs finds one, so every tree walk
     * below checks it first.
     */
    public ControllerAdapter folderStructure;

    /**
     * Folder open in folder mode, where null means the root. loadFolderTabs looks it up again by
     * id in each new snapshot so it never points into an older one.
     */
    public ModelState currentFolder;

    public ProjectsAdapter adapter;

    /**
     * Becomes true once a folder snapshot has been assigned. It is the folder-side gate of
     * refreshList.
     */
    public boolean dataReady;

    /**
     * When false, grid settings are not used: reloadProjects sorts with -1, showGridOptions
     * returns at once, and onViewCreated requests grid data instead of building the grid.
     */
    public boolean gridAvailable;

    /**
     * Grid settings. sortOrder drives reloadProjects and itemSize picks the column count in
     * setupGrid.
     */
    public FilterSettings gridConfig;

    public RecyclerView recyclerView;

    public TextView emptyLabel;

    public ScrollingTabView tabView;

    public ContentLoadingProgressBar loadingIndicator;

    /**
     * Clipboard built by buildSelection. Mode 1 hides its items from the list until pasted. After
     * a paste in mode 1 it is cleared, but after a paste in mode 0 it stays set, so the same copy
     * can be pasted again.
     */
    public SelectionState selection;

    /**
     * Scroll position and offset recorded before each list diff and applied again afterwards.
     */
    public ScrollState scrollState;

    public ActivityResultLauncher activityLauncher;

    public View btnSearch;

    public Button btnPaste;

    public View btnSearchOverflow;

    public View btnNewFolder;

    public View btnNewProject;

    public View btnGridOptions;

    public View searchExpandedView;

    public View searchCollapsedView;

    /**
     * Selection bar state. 0 means hidden and 3 means shown; hideSelectionBar leaves 0 and 1
     * alone, and updateSelectionUi skips its setup for 2 and 3.
     */
    public int selectionState;

    public View multiSelectBar;

    public TextView selectionTitle;

    public Button btnRestore;

    public Button btnDelete;

    public Button btnDeleteForever;

    public Button btnRename;

    public Button btnDuplicate;

    public Button btnCopy;

    public Button btnCut;

    public Button btnSave;

    public Button btnShare;

    public View folderNavView;

    public LinearLayout breadcrumbContainer;

    public MaterialButton backButton;

    public View breadcrumbToolbar;

    public View btnBreadcrumbOverflow;

    public View btnBreadcrumbSearch;

    public View btnBreadcrumbPaste;

    public View btnBreadcrumbNewFolder;

    public View btnBreadcrumbNewProject;

    public View btnBreadcrumbGridOptions;

    /**
     * 0 shows the collapsed search row, 1 the expanded search, 2 the breadcrumb toolbar. It is
     * kept even when the views are not bound yet, so later calls see the current mode.
     */
    public int toolbarMode = 0;

    /**
     * Label for a view: a Button's non-empty text, otherwise its content description, otherwise
     * "". A null view also yields "". Used to caption popup menu entries with the same text as the
     * matching toolbar buttons.
     */
    public static String getViewLabel(View view)
    {
        if (view instanceof Button)
        {
            Button button = (Button) view;

            if (!TextUtils.isEmpty(button.getText()))
            {
                return button.getText().toString();
            }
        }

        CharSequence description = view != null ? view.getContentDescription() : null;

        if (description != null)
        {
            return description.toString();
        }

        return "";
    }

    /**
     * Duplicates each listed project that is not recently deleted and passes the new ids, in the
     * order made, to a MenuItemSelectionListener together with parent. Projects whose duplicate
     * comes back null are dropped. If the folder snapshot is not loaded, the copies are still made
     * but no listener is registered for them. An empty set returns before the deleted ids are
     * read.
     */
    public static void removeFolders(ModelState parent, HashSet ids)
    {
        if (ids.isEmpty())
            return;

        Set newIds = new LinkedHashSet();
        HashSet deleted = ProjectRepository.getDeletedProjectIds();

        for (Object rawId : ids)
        {
            String id = (String) rawId;

            if (deleted.contains(id)) continue;

            String copyId = ProjectRepository.duplicateProject(id);

            if (copyId != null)
            {
                newIds.add(copyId);
            }
        }

        if (!newIds.isEmpty())
        {
            ProjectFolderStructureManager mgr =
                    ProjectFolderStructureManager.instance;

            if (mgr.snapshotLoaded)
            {
                mgr.registerListener(
                        new MenuItemSelectionListener(11, newIds, parent));
            }
        }
    }

    /**
     * Freezes the adapter's selection into a clipboard with the given mode. All selected project
     * ids are kept. A selected folder is dropped when any of its ancestors is also selected, so
     * paste handles each subtree once. Example: with folders A and its child B both selected, only
     * A is kept and B travels inside A's tree.
     */
    public final SelectionState buildSelection(int mode)
    {
        SelectionState result = new SelectionState(7, (byte) 0);

        result.mode = mode;
        ((LinkedHashSet) result.projectIds).addAll(adapter.selectedProjectIds);

        Set folderIds = (LinkedHashSet) result.folderIds;
        Set selected = new LinkedHashSet(adapter.selectedFolderIds);
        Set folders = new LinkedHashSet();

        // Folders whose ancestor is also selected are left out
        outer:
        for (Object rawId : selected)
        {
            UUID id = (UUID) rawId;

            ModelState folder = folderStructure != null
                    ? folderStructure.findItemByUuid(id) : null;

            if (folder != null && folderStructure != null)
            {
                UUID parentId = folder.parentId;
                // Guards the upward walk against a parent chain that loops back on itself.
                HashSet visited = new HashSet();

                while (parentId != null && visited.add(parentId))
                {
                    if (selected.contains(parentId))
                    {
                        continue outer;
                    }

                    ModelState parent =
                            folderStructure.findItemByUuid(parentId);

                    parentId = parent != null ? parent.parentId : null;
                }
            }

            // Folders that are missing from the snapshot, or read while there is no snapshot, are
            // kept as selected.
            folders.add(id);
        }

        folderIds.addAll(folders);

        return result;
    }

    /**
     * Project ids reachable from the selection: the directly selected projects plus every project
     * filed in a selected folder or any folder below it, minus recently deleted ones. An empty
     * result turns off save and share.
     */
    public final LinkedHashSet collectSelectedItems()
    {
        LinkedHashSet items = new LinkedHashSet(adapter.selectedProjectIds);

        for (Object rawId : adapter.selectedFolderIds)
        {
            UUID id = (UUID) rawId;
            ModelState folder = folderStructure != null
                    ? folderStructure.findItemByUuid(id) : null;

            collectDescendants(folder, items);
        }

        items.removeAll(ProjectRepository.getDeletedProjectIds());

        return items;
    }

    /**
     * Adds the project ids filed in folder and, recursively, in each child folder found by its id.
     * A null folder, or no snapshot, adds nothing.
     */
    public final void collectDescendants(ModelState folder, LinkedHashSet out)
    {
        if (folder == null || folderStructure == null) return;

        if (folder.tags != null)
        {
            out.addAll(folder.tags);
        }

        ArrayList children = folderStructure.findItemsByUuid(folder.requestId);
        Iterator iterator = children.iterator();

        while (iterator.hasNext())
        {
            collectDescendants((ModelState) iterator.next(), out);
        }
    }

    /**
     * Walks up the parent chain starting at the first argument and returns true when the second
     * argument is found as one of its ancestors. In other words, it is true when the first folder
     * sits somewhere inside the second. Example: target T with parent F gives isDescendant(T, F)
     * == true. It returns false at a root folder, for a null first argument, or without a
     * snapshot.
     */
    public final boolean isDescendant(ModelState ancestor, ModelState node)
    {
        if (folderStructure == null || ancestor == null) return false;

        HashSet visited = new HashSet();
        ModelState current = ancestor;

        // The visited set stops the walk if a parent chain repeats.
        while (current != null
                && current.parentId != null
                && visited.add(current.requestId))
        {
            if (Objects.equals(current.parentId, node.requestId))
                return true;

            current = folderStructure.findItemByUuid(current.parentId);
        }

        return false;
    }

    /**
     * Copies a folder and its whole subtree under parent, which may be null for the root. Each
     * copy gets a fresh random id. Its projects are duplicated into it, and then each child is
     * copied under it. The parent's create event is registered before any child's, so the child
     * events name a parent that has already been created.
     */
    public final void copyFolderTree(ModelState source, ModelState parent)
    {
        UUID newId = UUID.randomUUID();
        ModelState copy = new ModelState();

        copy.requestId = newId;
        // The copy only carries its id and revision; its title goes through the create event
        // instead.
        copy.revision = 2;

        ProjectFolderStructureManager mgr =
                ProjectFolderStructureManager.instance;
        String title = source.title;

        if (mgr.snapshotLoaded)
        {
            mgr.registerListener(
                    new FolderCreateEvent(2, newId, title, parent));
        }

        if (source.tags != null && !source.tags.isEmpty())
        {
            removeFolders(copy, source.tags);
        }

        if (folderStructure != null)
        {
            Iterator iterator = folderStructure.findItemsByUuid(
                    source.requestId).iterator();

            while (iterator.hasNext())
            {
                ModelState child = (ModelState) iterator.next();

                copyFolderTree(child, copy);
            }
        }
    }

    /**
     * True when the clipboard has something that may be pasted into the current place. That place
     * is currentFolder in folder mode and the root in every other mode. Any project makes paste
     * possible. A folder is allowed only if it is not the target and the target does not lie
     * inside it. Example: while viewing A/B, a clipboard holding only A is refused, because
     * isDescendant(B, A) holds.
     */
    public final boolean canPaste()
    {
        if (selection == null
                || (((LinkedHashSet) selection.projectIds).isEmpty()
                && ((LinkedHashSet) selection.folderIds).isEmpty())
                || viewMode == VIEW_MODE_RECENTLY_DELETED)
            return false;

        ModelState target = viewMode == VIEW_MODE_FOLDERS
                ? currentFolder : null;

        if (!((LinkedHashSet) selection.projectIds).isEmpty())
            return true;

        Iterator iterator = ((LinkedHashSet) selection.folderIds).iterator();

        while (iterator.hasNext())
        {
            UUID id = (UUID) iterator.next();
            ModelState folder = folderStructure != null
                    ? folderStructure.findItemByUuid(id) : null;

            // Folders removed from the snapshot since they were copied or cut are ignored.
            if (folder == null) continue;

            boolean allowed;

            if (selection.mode == 0)
            {
                if (target == null)
                {
                    allowed = true;
                }
                else
                {
                    allowed = !Objects.equals(
                            folder.requestId, target.requestId)
                            && !isDescendant(target, folder);
                }
            }
            else if (target == null)
            {
                allowed = true;
            }
            else
            {
                allowed = !Objects.equals(folder.requestId, target.requestId)
                        && !isDescendant(target, folder);
            }

            if (allowed)
                return true;
        }

        return false;
    }

    /**
     * Pastes the clipboard into the current place and then leaves selection mode, redraws
     * breadcrumbs and rebuilds the list. Mode 0 duplicates the projects and copies each folder
     * tree. Any other mode moves the projects through one listener and moves each folder through a
     * FolderMoveEvent. Folders that would be moved into themselves or below themselves are skipped
     * in both cases.
     */
    public final void commitSelection()
    {
        if (!canPaste()) return;

        ModelState target = viewMode == VIEW_MODE_FOLDERS
                ? currentFolder : null;
        int mode = selection.mode;
        Set folderIds = (LinkedHashSet) selection.folderIds;
        LinkedHashSet projectIds = (LinkedHashSet) selection.projectIds;

        if (mode == 0)
        {
            // Recently deleted projects are skipped inside removeFolders, so they are not copied.
            removeFolders(target, projectIds);

            Iterator iterator = folderIds.iterator();

            while (iterator.hasNext())
            {
                UUID id = (UUID) iterator.next();
                ModelState source = folderStructure != null
                        ? folderStructure.findItemByUuid(id) : null;

                if (source == null) continue;
                if (target != null
                        && (Objects.equals(source.requestId, target.requestId)
                        || isDescendant(target, source)))
                    continue;

                copyFolderTree(source, target);
            }
        }
        else
        {
            if (!projectIds.isEmpty())
            {
                ProjectFolderStructureManager mgr =
                        ProjectFolderStructureManager.instance;

                if (mgr.snapshotLoaded)
                {
                    mgr.registerListener(
                            new MenuItemSelectionListener(
                                    11,
                                    projectIds,
                                    target));
                }
            }

            Iterator iterator = folderIds.iterator();

            while (iterator.hasNext())
            {
                UUID id = (UUID) iterator.next();
                ModelState folder = folderStructure != null
                        ? folderStructure.findItemByUuid(id) : null;

                if (folder == null) continue;

                boolean allowed;

                // At the root a move is only allowed for folders that are not already at the root;
                // inside a folder the move must not be onto itself, into its present parent, or
                // into its own subtree.
                if (target == null)
                {
                    allowed = folder.parentId != null;
                }
                else
                {
                    allowed = !Objects.equals(
                            folder.requestId, target.requestId)
                            && !Objects.equals(
                            folder.parentId, target.requestId)
                            && !isDescendant(target, folder);
                }

                if (!allowed) continue;

                ProjectFolderStructureManager mgr =
                        ProjectFolderStructureManager.instance;

                // Without a loaded snapshot the move is skipped for this folder, but the cut
                // clipboard is still cleared below.
                if (!mgr.snapshotLoaded) continue;

                String folderId =
                        ProjectFolderStructureManager.toFolderId(folder);

                if (folderId != null)
                {
                    mgr.registerListener(
                            new FolderMoveEvent(
                                    folderId, target, 1));
                }
            }

            // Clearing the cut clipboard makes refreshList show the moved items again, now in
            // their new place.
            selection = null;
        }

        exitSelectionMode();
        updateBreadcrumbs();
        refreshList();
    }

    /**
     * Refills projects from the repository, using the grid's sort order when grid settings are
     * available and -1 otherwise. It then marks projects as loaded. It does not redraw the list;
     * callers follow it with refreshList.
     */
    public final void reloadProjects()
    {
        projects.clear();
        projects.addAll(
                gridAvailable
                        ? ProjectRepository.getNonEmptyProjects(
                        gridConfig.sortOrder, true)
                        : ProjectRepository.getNonEmptyProjects(-1, true));
        projectsLoaded = true;
    }

    /**
     * Shows exactly one of the three toolbar containers for mode and then updates which action
     * buttons they show. Before the views are bound it only records the mode.
     */
    public final void setToolbarMode(int mode)
    {
        toolbarMode = mode;

        if (searchExpandedView == null
                || searchCollapsedView == null
                || breadcrumbToolbar == null)
            return;

        searchExpandedView.setVisibility(
                mode == 1 ? View.VISIBLE : View.GONE);
        searchCollapsedView.setVisibility(
                mode == 0 ? View.VISIBLE : View.GONE);
        breadcrumbToolbar.setVisibility(
                mode == 2 ? View.VISIBLE : View.GONE);

        updateBottomBar();
    }

    /**
     * Opens the grid settings dialog, seeded with a FilterSettings built from the current
     * gridConfig. Its result comes back through DialogResultListener tag 2.
     */
    public final void showGridOptions()
    {
        if (!gridAvailable) return;

        GridOptionsDialog dialog = new GridOptionsDialog();

        dialog.options = new FilterSettings(gridConfig);
        dialog.resultListener = new DialogResultListener(this, 2);
        dialog.show(getFragmentManager(), "grid_options");
    }

    /**
     * Prompts for a new folder name. The result is handled by DialogResultListener tag 1.
     */
    public final void showNewFolderDialog()
    {
        NameDialog dialog = new NameDialog();

        dialog.layoutHint = getString(R.string.folder_name);
        dialog.show(getFragmentManager(), null);
        dialog.consumer = new DialogResultListener(this, 1);
    }

    /**
     * Shows a non-cancelable progress dialog bound to a new TaskState and returns that state for
     * the caller to drive. The enabled flag is set while holding the state's own lock.
     */
    public final TaskState showProgressDialog(int titleResId)
    {
        TaskState state = new TaskState();

        synchronized (state)
        {
            state.enabled = true;
        }

        LongRunningTaskDialogFragment dialog =
                new LongRunningTaskDialogFragment();

        dialog.mTitle = getString(titleResId);
        dialog.bindProgressState(state);
        dialog.setCancelable(false);

        dialog.show(getFragmentManager(), "project export");

        return state;
    }

    /**
     * Builds the popup with the same actions and conditions as the toolbar buttons: search only
     * when asked for, paste when canPaste holds, new folder in folder mode, new project outside
     * recently deleted, and grid options always. Choices go to ProjectsListener tag 0.
     */
    public final void showOverflowMenu(View anchor, boolean includeSearch)
    {
        ArrayList items = new ArrayList();

        if (includeSearch)
        {
            items.add(new IconMenuEntry(
                    getViewLabel(btnSearch),
                    Integer.valueOf(MENU_ID_SEARCH),
                    R.drawable.ic_search,
                    0,
                    true));
        }

        if (canPaste())
        {
            items.add(new IconMenuEntry(
                    getViewLabel(btnPaste),
                    Integer.valueOf(MENU_ID_PASTE),
                    R.drawable.ic_content_paste,
                    0,
                    true));
        }

        if (viewMode == VIEW_MODE_FOLDERS)
        {
            items.add(new IconMenuEntry(
                    getViewLabel(btnNewFolder),
                    Integer.valueOf(MENU_ID_NEW_FOLDER),
                    R.drawable.ic_create_new_folder,
                    0,
                    true));
        }

        if (viewMode != VIEW_MODE_RECENTLY_DELETED)
        {
            items.add(new IconMenuEntry(
                    getViewLabel(btnNewProject),
                    Integer.valueOf(MENU_ID_NEW_PROJECT),
                    R.drawable.ic_note_add,
                    0,
                    true));
        }

        items.add(new IconMenuEntry(
                getViewLabel(btnGridOptions),
                Integer.valueOf(MENU_ID_GRID_OPTIONS),
                R.drawable.ic_dashboard_2_gear,
                0,
                true));

        AndroidUtils.showCheckablePopupMenu(
                anchor,
                8388659,
                items,
                new ProjectsListener(this, 0));
    }


    /**
     * Toggles one folder in the selection and rebinds only its row when it is on screen. It then
     * shows, updates or hides the selection bar. It does nothing when the fragment has no activity
     * or the folder has no id.
     */
    public final void toggleFolderSelection(ModelState folder)
    {
        StartActivity activity = (StartActivity) getActivity();

        if (activity == null || folder == null || folder.requestId == null)
            return;

        UUID id = folder.requestId;
        ProjectsAdapter ad = adapter;
        HashSet selected = ad.selectedFolderIds;

        if (selected.contains(id))
        {
            selected.remove(id);
        }
        else
        {
            selected.add(id);
        }

        int pos = ad.positionOfFolder(id);

        if (pos != -1)
        {
            ad.notifyItemChangedAt(pos);
        }

        updateSelectionUi();
    }

    /**
     * Same as toggleFolderSelection, but for a project id.
     */
    public final void toggleProjectSelection(String projectId)
    {
        StartActivity activity = (StartActivity) getActivity();

        if (activity == null) return;

        ProjectsAdapter ad = adapter;
        HashSet selected = ad.selectedProjectIds;

        if (selected.contains(projectId))
        {
            selected.remove(projectId);
        }
        else
        {
            selected.add(projectId);
        }

        int pos = ad.positionOfProject(projectId);

        if (pos != -1)
        {
            ad.notifyItemChangedAt(pos);
        }

        updateSelectionUi();
    }

    /**
     * Rebuilds the breadcrumb row for currentFolder. It is shown only in folder mode with a folder
     * open. Afterwards it picks the breadcrumb toolbar or the plain one, unless the expanded
     * search (mode 1) is up.
     */
    public final void updateBreadcrumbs()
    {
        if (folderNavView == null
                || breadcrumbContainer == null
                || backButton == null)
            return;

        boolean show = viewMode == VIEW_MODE_FOLDERS && currentFolder != null;

        folderNavView.setVisibility(show ? View.VISIBLE : View.GONE);
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
        breadcrumbContainer.removeAllViews();

        if (show && folderStructure != null)
        {
            UUID folderId = currentFolder.requestId;
            ArrayList breadcrumbs = new ArrayList();
            ModelState folder = folderStructure.findItemByUuid(folderId);
            HashSet visited = new HashSet();

            // Walks from the current folder to the root and inserts each folder at the front, so
            // the row reads root first. Example: root folder R, child A, grandchild B open gives R
            // / A / B. The visited set ends the walk if the chain loops.
            while (folder != null && visited.add(folder.requestId))
            {
                breadcrumbs.add(0, folder);
                folder = folderStructure.findItemByUuid(folder.parentId);
            }

            boolean first = true;
            Iterator iterator = breadcrumbs.iterator();

            while (iterator.hasNext())
            {
                ModelState crumb = (ModelState) iterator.next();

                // A divider goes before every label except the first.
                if (!first)
                {
                    TextView divider = new TextView(requireContext());

                    divider.setText(R.string.breadcrumb_divider);
                    divider.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
                    divider.setPadding(2, 8, 2, 8);

                    breadcrumbContainer.addView(
                            divider,
                            new LinearLayout.LayoutParams(-2, -2));
                }
                else
                {
                    first = false;
                }

                String title = crumb.title;
                TextView label = new TextView(requireContext());

                label.setText(title);
                label.setSingleLine(true);
                label.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
                label.setPadding(8, 8, 8, 8);
                // Tapping a crumb is handled by ItemClickListener tag 8 with that folder.
                label.setOnClickListener(
                        new ItemClickListener(8, this, crumb));

                breadcrumbContainer.addView(
                        label,
                        new LinearLayout.LayoutParams(-2, -2));
            }
        }

        if (toolbarMode != 1)
        {
            setToolbarMode(viewMode == VIEW_MODE_FOLDERS && currentFolder != null
                    ? 2 : 0);
        }
    }

    /**
     * Sizes the grid from itemSize. The column count comes from DateFormats.columnCount, and the
     * adapter receives the width of one column. It needs a context, so it returns quietly when
     * detached.
     */
    public final void setupGrid()
    {
        Context context = getContextOrNull();

        if (context == null) return;

        Resources resources = context.getResources();
        int spacing = AndroidUtils.dimensionToPixels(resources, 1.0f);
        int columns = DateFormats.columnCount(gridConfig.itemSize);
        // The width of one column is the screen width minus one spacing on each side, divided by
        // the column count. Example: 1080 px, spacing 3, 4 columns gives (1080 − 6) / 4 = 268,
        // using integer division. columnCount returns at least 1.
        int columnWidth = (resources.getDisplayMetrics().widthPixels
                - spacing * 2) / columns;

        adapter.columnCount = columnWidth;
        adapter.settings = gridConfig;
        recyclerView.setLayoutManager(
                new GridLayoutManager(getContextOrNull(), columns));
    }

    /**
     * Rebuilds the visible rows and diffs them into the adapter. It does nothing until the adapter
     * exists, the fragment is attached, and grid, project and folder data are all ready. The order
     * is: filter projects by mode, pending cut and query; pick the folder rows (folder mode only);
     * compute folder thumbnails; then diff. Folders come first, then projects.
     */
    public final void refreshList()
    {
        if (adapter == null
                || !isAttached()
                || !gridAvailable
                || !projectsLoaded
                || !dataReady)
            return;

        loadingIndicator.hide();

        HashSet deletedIds = ProjectRepository.getDeletedProjectIds();
        ArrayList visibleProjects = new ArrayList();
        Set folderTags = Collections.EMPTY_SET;
        ControllerAdapter folderSnapshot = folderStructure;

        // Projects that belong to any folder
        if (folderSnapshot != null)
        {
            folderTags = new HashSet();

            Iterator iterator =
                    ((ArrayList) folderSnapshot.entries).iterator();

            while (iterator.hasNext())
            {
                ModelState folder = (ModelState) iterator.next();

                if (folder.tags != null)
                {
                    folderTags.addAll(folder.tags);
                }
            }
        }

        // With no folder open, or one without projects, nothing matches the open-folder test.
        Set currentFolderTags =
                currentFolder != null && currentFolder.tags != null
                        ? currentFolder.tags : Collections.EMPTY_SET;

        if (projectsLoaded)
        {
            Iterator iterator = projects.iterator();

            while (iterator.hasNext())
            {
                ProjectInfo project = (ProjectInfo) iterator.next();
                String id = project.id;

                // Projects pending a cut are hidden
                if (selection != null
                        && selection.mode == 1
                        && ((LinkedHashSet) selection.projectIds).contains(id))
                    continue;

                boolean visible = false;

                switch (viewMode)
                {
                    case VIEW_MODE_ALL:
                    {
                        // In folder mode at the root, only projects that are in no folder are
                        // shown; inside a folder, only the projects it holds.
                        visible = !deletedIds.contains(id);
                        break;
                    }

                    case VIEW_MODE_FOLDERS:
                    {
                        if (!deletedIds.contains(id))
                        {
                            if (currentFolder != null)
                            {
                                visible = currentFolderTags.contains(id);
                            }
                            else
                            {
                                visible = !folderTags.contains(id);
                            }
                        }

                        break;
                    }

                    case VIEW_MODE_RECENTLY_DELETED:
                    {
                        visible = deletedIds.contains(id);
                        break;
                    }
                }

                if (visible)
                {
                    String query = searchHelper.getQuery();

                    if (!TextUtils.isEmpty(query)
                            && !project.name.toLowerCase().contains(query.toLowerCase()))
                    {
                        visible = false;
                    }
                }

                if (visible)
                {
                    visibleProjects.add(project);
                }
            }
        }

        List visibleFolders = null;

        // Folder rows exist only in folder mode; every other mode leaves visibleFolders null and
        // shows projects only.
        if (viewMode == VIEW_MODE_FOLDERS)
        {
            if (folderStructure == null)
            {
                visibleFolders = Collections.EMPTY_LIST;
            }
            else
            {
                UUID parentId = currentFolder != null
                        ? currentFolder.requestId : null;
                ArrayList children =
                        folderStructure.findItemsByUuid(parentId);
                ArrayList filtered = new ArrayList(children.size());
                Iterator iterator = children.iterator();

                while (iterator.hasNext())
                {
                    ModelState folder = (ModelState) iterator.next();
                    UUID id = folder.requestId;

                    // Folders being cut are hidden like cut projects until pasted.
                    if (id != null
                            && selection != null
                            && selection.mode == 1
                            && ((LinkedHashSet) selection.folderIds).contains(id))
                        continue;

                    filtered.add(folder);
                }

                String query = searchHelper.getQuery();

                if (!TextUtils.isEmpty(query))
                {
                    ArrayList matches = new ArrayList();
                    iterator = filtered.iterator();

                    while (iterator.hasNext())
                    {
                        ModelState folder = (ModelState) iterator.next();

                        if (folder.title != null
                                && folder.title.toLowerCase().contains(query.toLowerCase()))
                        {
                            matches.add(folder);
                        }
                    }

                    visibleFolders = matches;
                }
                else
                {
                    visibleFolders = filtered;
                }
            }
        }

        Map thumbnails;

        if (visibleFolders != null && !visibleFolders.isEmpty())
        {
            // Each visible folder gets its totals, computed with its own fresh visited set.
            // Folders with a null id are left out of the map and fall back to RemoteRef.NONE
            // below.
            MultiRoleHolder holder = new MultiRoleHolder(
                    folderStructure, projects, deletedIds);
            HashMap totals = new HashMap(visibleFolders.size());

            thumbnails = totals;

            Iterator iterator = visibleFolders.iterator();

            while (iterator.hasNext())
            {
                ModelState folder = (ModelState) iterator.next();
                UUID folderId = folder != null ? folder.requestId : null;

                if (folderId != null)
                {
                    totals.put(folderId,
                            holder.computeTotals(folder, new HashSet()));
                }
            }
        }
        else
        {
            thumbnails = Collections.EMPTY_MAP;
        }

        if (thumbnails == null)
        {
            thumbnails = Collections.EMPTY_MAP;
        }

        adapter.thumbnails = thumbnails;

        // The scroll position is recorded before the diff is applied and set again afterwards.
        // Without this, the inserts and removals from dispatchUpdatesTo could scroll the list away
        // from where the user was.
        boolean restoreState = recyclerView != null;

        if (restoreState)
        {
            scrollState.record((LinearLayoutManager)
                    recyclerView.getLayoutManager());
        }

        ProjectsAdapter adapter2 = adapter;
        int adapterViewMode = viewMode;
        ArrayList items = adapter2.displayItems;
        int folderCount = visibleFolders != null
                ? visibleFolders.size() : 0;
        int totalCount = visibleProjects.size() + folderCount;
        ArrayList next = new ArrayList(totalCount);

        if (visibleFolders != null)
        {
            Iterator iterator = visibleFolders.iterator();

            while (iterator.hasNext())
            {
                ModelState folder = (ModelState) iterator.next();
                RemoteRef thumbnail;

                if (folder != null && folder.requestId != null)
                {
                    thumbnail = (RemoteRef) adapter2.thumbnails.get(folder.requestId);

                    if (thumbnail == null)
                    {
                        thumbnail = RemoteRef.NONE;
                    }
                }
                else
                {
                    thumbnail = RemoteRef.NONE;
                }

                // Row type 0 marks a folder with its thumbnail; type 1 below marks a project.
                next.add(new ProjectKey(
                        adapterViewMode, 0, folder, thumbnail, null));
            }
        }

        int index = 0;

        for (int size = visibleProjects.size(); index < size; index++)
        {
            ProjectInfo project = (ProjectInfo) visibleProjects.get(index);

            next.add(new ProjectKey(
                    adapterViewMode, 1, null, null, project));
        }

        DiffTask job = new DiffTask(adapter2, next, 2);
        // The diff is calculated before displayItems is overwritten. The swap must come before
        // dispatchUpdatesTo, so that the adapter already serves the new rows when it is told what
        // changed.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(job);

        items.clear();
        items.addAll(next);

        AdapterListUpdateCallback update = new AdapterListUpdateCallback(adapter2);

        diffResult.dispatchUpdatesTo(update);

        if (restoreState)
        {
            // The saved position is applied only when the list is not being scrolled or flung, so
            // a user gesture is not interrupted.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE)
            {
                ScrollState state = scrollState;
                LinearLayoutManager layout =
                        (LinearLayoutManager) recyclerView.getLayoutManager();

                if (state.position != -1)
                {
                    layout.scrollToPositionWithOffset(state.position, state.offset);
                }
            }

            // The empty label shows only when there are neither projects nor folders to show.
            // Example: folder mode with 0 projects and 2 folders hides it. Its text is set
            // whenever there are no folder rows, chosen by mode.
            emptyLabel.setVisibility(
                    !visibleProjects.isEmpty() ? View.GONE : View.VISIBLE);

            if (visibleFolders != null && !visibleFolders.isEmpty())
            {
                emptyLabel.setVisibility(View.GONE);
            }
            else
            {
                if (viewMode == VIEW_MODE_RECENTLY_DELETED)
                {
                    emptyLabel.setText(R.string.empty_recently_deleted_folder_hint);
                }
                else if (viewMode == VIEW_MODE_FOLDERS)
                {
                    emptyLabel.setText(R.string.empty_custom_folder_hint);
                }
                else
                {
                    emptyLabel.setText(R.string.empty_gallery_hint);
                }
            }
        }
    }

    /**
     * Hides the selection bar when nothing is selected. Otherwise it shows the bar and sets the
     * buttons for the mode, but only when coming from a state other than 2 or 3, so repeated
     * toggles do not redo this setup. The count and enabled states are refreshed every time.
     */
    public final void updateSelectionUi()
    {
        if (adapter.selectionCount() == 0)
        {
            hideSelectionBar();

            return;
        }

        if (selectionState != 3
                && (selectionState != 2))
        {
            selectionState = 3;
            multiSelectBar.setVisibility(View.VISIBLE);

            if (tabView != null)
            {
                tabView.setVisibility(View.GONE);
            }

            // Updates the breadcrumbs and toolbar, since the tab strip has just been hidden.
            updateBreadcrumbs();

            switch (viewMode)
            {
                case VIEW_MODE_ALL:
                {
                    btnRestore.setVisibility(View.GONE);
                    btnDeleteForever.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnRename.setVisibility(View.VISIBLE);
                    btnDuplicate.setVisibility(View.VISIBLE);
                    btnCopy.setVisibility(View.VISIBLE);
                    btnCut.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.VISIBLE);

                    break;
                }

                case VIEW_MODE_FOLDERS:
                {
                    btnRestore.setVisibility(View.GONE);
                    btnDeleteForever.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    btnRename.setVisibility(View.VISIBLE);
                    btnDuplicate.setVisibility(View.VISIBLE);
                    btnCopy.setVisibility(View.VISIBLE);
                    btnCut.setVisibility(View.VISIBLE);
                    btnSave.setVisibility(View.VISIBLE);
                    btnShare.setVisibility(View.VISIBLE);

                    break;
                }

                case VIEW_MODE_RECENTLY_DELETED:
                {
                    btnRestore.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                    btnDeleteForever.setVisibility(View.VISIBLE);
                    btnRename.setVisibility(View.GONE);
                    btnDuplicate.setVisibility(View.GONE);
                    btnCopy.setVisibility(View.GONE);
                    btnCut.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                    btnShare.setVisibility(View.GONE);
                    break;
                }
            }

            updateBottomBar();
        }

        updateSelectionCount();
    }

    /**
     * Updates the "n items selected" title and which actions are possible. Save and share need at
     * least one non-deleted project reachable through the selection. Duplicate needs a directly
     * selected project, because folders alone cannot be duplicated. Copy and cut need anything
     * selected.
     */
    public final void updateSelectionCount()
    {
        int count = adapter.selectionCount();

        selectionTitle.setText(
                getResourcesSafe().getQuantityString(
                        R.plurals.n_items_selected, count, count));

        boolean hasItems = !collectSelectedItems().isEmpty();

        btnSave.setEnabled(hasItems);
        btnShare.setEnabled(hasItems);
        btnDuplicate.setEnabled(!adapter.selectedProjectIds.isEmpty());
        btnCopy.setEnabled(count > 0);
        btnCut.setEnabled(count > 0);

        updateBottomBar();
    }

    /**
     * Takes the manager's current folder snapshot, if there is one, and marks folder data as
     * ready. It then rebuilds the three mode tabs in the order of the VIEW_MODE constants and runs
     * ActionListener tag 8 once the tab strip is laid out. It must run after all views are bound,
     * because updateBreadcrumbs reaches the toolbar buttons.
     */
    public final void loadFolderTabs()
    {
        ControllerAdapter snapshot =
                ProjectFolderStructureManager.instance.snapshot;

        if (snapshot == null) return;

        folderStructure = snapshot;
        dataReady = true;
        folders.clear();
        folders.addAll((ArrayList) snapshot.entries);

        if (currentFolder != null)
        {
            // After this the open folder is whatever the new snapshot holds for its id.
            currentFolder = snapshot.findItemByUuid(currentFolder.requestId);
        }

        // Reset the tab strip before the tabs are added again
        ScrollingTabView tabs = tabView;

        // Clears the strip's selection and scroll bookkeeping along with its views, so the tabs
        // added next start with no selected tab.
        tabs.mTabLayout.removeAllViews();
        tabs.selectedIndex = -1;
        tabs.notifiedIndex = -2;
        tabs.scrollPending = false;
        tabs.selectedView = null;
        tabs.ready = false;

        tabView.addTab(R.drawable.ic_note_stack,
                tabView.getContext().getString(R.string.all));
        tabView.addTab(R.drawable.ic_folder,
                tabView.getContext().getString(R.string.folders));
        tabView.addTab(R.drawable.ic_auto_delete,
                tabView.getContext().getString(R.string.recently_deleted));
        updateBreadcrumbs();
        AndroidUtils.runWhenLaidOut(
                tabView, new ActionListener(8, this));
    }

    /**
     * Clears both selection sets and rebinds every row that was selected, then hides the bar. Row
     * positions are gathered from the sets before they are cleared, and rows are notified only
     * after clearing, so each row rebinds as unselected.
     */
    public final void exitSelectionMode()
    {
        ProjectsAdapter ad = adapter;
        HashSet folders = ad.selectedFolderIds;
        ArrayList changed = new ArrayList();
        HashSet projects = ad.selectedProjectIds;

        Iterator iterator = projects.iterator();

        while (iterator.hasNext())
        {
            String id = (String) iterator.next();
            int pos = ad.positionOfProject(id);

            if (pos != -1)
            {
                changed.add(Integer.valueOf(pos));
            }
        }

        iterator = folders.iterator();

        while (iterator.hasNext())
        {
            UUID id = (UUID) iterator.next();
            int pos = ad.positionOfFolder(id);

            if (pos != -1)
            {
                changed.add(Integer.valueOf(pos));
            }
        }

        projects.clear();
        folders.clear();

        iterator = changed.iterator();

        while (iterator.hasNext())
        {
            ad.notifyItemChangedAt(((Integer) iterator.next()).intValue());
        }

        hideSelectionBar();
    }

    /**
     * Hides the bar and brings back the tab strip, then updates breadcrumbs and toolbar. It
     * returns early when the state is already 0 or 1.
     */
    public final void hideSelectionBar()
    {
        if (selectionState == 0 || selectionState == 1)
            return;

        selectionState = 0;
        multiSelectBar.setVisibility(View.GONE);

        if (tabView != null)
        {
            tabView.setVisibility(View.VISIBLE);
        }

        updateBreadcrumbs();
    }

    /**
     * Sets which toolbar actions are shown for the current toolbarMode and view mode. It returns
     * until every button has been bound. In breadcrumb mode it collapses all breadcrumb actions
     * into one overflow button when they do not fit.
     */
    public final void updateBottomBar()
    {
        if (btnPaste == null
                || btnNewFolder == null
                || btnNewProject == null
                || btnGridOptions == null
                || btnSearchOverflow == null
                || btnBreadcrumbOverflow == null
                || btnBreadcrumbSearch == null
                || btnBreadcrumbPaste == null
                || btnBreadcrumbNewFolder == null
                || btnBreadcrumbNewProject == null
                || btnBreadcrumbGridOptions == null)
            return;

        boolean projectsMode = toolbarMode == 0;
        boolean breadcrumbMode = toolbarMode == 2;
        boolean overflow = false;

        // Collapse the breadcrumb actions into an overflow button when they don't fit
        if (breadcrumbMode
                && breadcrumbToolbar != null
                && breadcrumbToolbar.getWidth() > 0)
        {
            // Search and grid options are always counted; paste, new folder and new project are
            // added when they apply. The threshold is 144 plus 48 per action, passed through
            // dimensionToPixels. Example: folder mode with nothing to paste counts 4 actions, so
            // the threshold is 144 + 4 × 48 = 336 units. The width is only tested once the toolbar
            // has been laid out.
            int visibleCount = 2;

            if (canPaste())
            {
                visibleCount++;
            }

            if (viewMode == VIEW_MODE_FOLDERS)
            {
                visibleCount++;
            }

            if (viewMode != VIEW_MODE_RECENTLY_DELETED)
            {
                visibleCount++;
            }

            int threshold = AndroidUtils.dimensionToPixels(
                    breadcrumbToolbar.getResources(),
                    144 + visibleCount * 48);

            overflow = breadcrumbToolbar.getWidth() < threshold;
        }

        btnPaste.setVisibility(
                projectsMode && canPaste() ? View.VISIBLE : View.GONE);
        btnNewFolder.setVisibility(
                projectsMode && viewMode == VIEW_MODE_FOLDERS
                        ? View.VISIBLE : View.GONE);
        btnNewProject.setVisibility(
                projectsMode && viewMode != VIEW_MODE_RECENTLY_DELETED
                        ? View.VISIBLE : View.GONE);
        btnGridOptions.setVisibility(
                projectsMode ? View.VISIBLE : View.GONE);
        // The search overflow button appears only while the search is expanded.
        btnSearchOverflow.setVisibility(
                toolbarMode == 1
                        ? View.VISIBLE : View.GONE);
        btnBreadcrumbSearch.setVisibility(
                breadcrumbMode && !overflow ? View.VISIBLE : View.GONE);
        btnBreadcrumbPaste.setVisibility(
                breadcrumbMode && !overflow && canPaste()
                        ? View.VISIBLE : View.GONE);
        btnBreadcrumbNewFolder.setVisibility(
                breadcrumbMode && !overflow && viewMode == VIEW_MODE_FOLDERS
                        ? View.VISIBLE : View.GONE);
        btnBreadcrumbNewProject.setVisibility(
                breadcrumbMode && !overflow
                        && viewMode != VIEW_MODE_RECENTLY_DELETED
                        ? View.VISIBLE : View.GONE);
        btnBreadcrumbGridOptions.setVisibility(
                breadcrumbMode && !overflow ? View.VISIBLE : View.GONE);
        btnBreadcrumbOverflow.setVisibility(
                overflow ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets up state that outlives the view: the saved view mode, the master project and folder
     * lists, and the adapter with a back reference to this fragment. It also registers the
     * activity result launcher, handled by TaggedDelegate tag 21.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        searchHelper = new SearchBar();

        int savedMode = AppPreferences.INSTANCE.getInt(3002, 0);

        if (savedMode >= 0 && savedMode <= 2)
        {
            viewMode = savedMode;
        }
        else
        {
            viewMode = VIEW_MODE_ALL;
        }

        projects = new ArrayList();
        folders = new ArrayList();
        scrollState = new ScrollState(3, (byte) 0);
        adapter = new ProjectsAdapter(getContextOrNull());
        adapter.fragment = this;

        ResultContract contract = new ResultContract(7);

        activityLauncher = (ActivityResultLauncher) registerForResult(
                new TaggedDelegate(21, this),
                contract);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_projects, container, false);
    }

    /**
     * While started, the fragment receives repository and folder-structure updates. It asks the
     * repository to refresh its projects.
     */
    @Override
    public final void onStart()
    {
        super.onStart();
        ProjectRepository.addListener(this);
        ProjectRepository.refreshProjects();
        ProjectFolderStructureManager.instance.folderIds.add(this);
        // The folder snapshot is read as the projects are, each time the screen starts.
        MainHandler.executor.execute(
                new ActionListener(7, ProjectFolderStructureManager.instance));
    }

    /**
     * Replaces the stored project with the same id by this new one. A project that is not in the
     * list is not added. The row update is posted through the empty label's view queue, so it runs
     * on the UI thread.
     */
    @Override
    public final void onResult(ProjectInfo project)
    {
        String id = project.id;

        for (int i = 0; i < projects.size(); i++)
        {
            ProjectInfo existing = (ProjectInfo) projects.get(i);

            if (existing != null && TextUtils.equals(existing.id, id))
            {
                projects.set(i, project);

                break;
            }
        }

        if (adapter != null)
        {
            emptyLabel.post(
                    new SwitchRunnable(28, this, project));
        }
    }

    /**
     * Undoes both registrations made in onStart.
     */
    @Override
    public final void onStop()
    {
        super.onStop();
        ProjectRepository.listeners.remove(this);
        ProjectFolderStructureManager.instance.folderIds.remove(this);
    }

    /**
     * Binds every view and listener, sets up the grid or requests its data, and sets the starting
     * toolbar mode. The loading indicator stays up until the first refreshList that passes all its
     * gates.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        loadingIndicator =
                (ContentLoadingProgressBar) view.findViewById(R.id.indicator_loading);
        loadingIndicator.show();
        emptyLabel = (TextView) view.findViewById(R.id.label_empty_gallery);

        DefaultItemAnimator animator = new DefaultItemAnimator();

        // Without change animations, rebinding a row when its selection toggles redraws it in
        // place instead of cross-fading.
        animator.setSupportsChangeAnimations(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.project_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(animator);
        btnSearch = view.findViewById(R.id.btn_search);
        btnNewFolder = view.findViewById(R.id.btn_new_folder);
        btnNewProject = view.findViewById(R.id.btn_new_project);
        btnPaste = (Button) view.findViewById(R.id.btn_paste);
        btnPaste.setOnClickListener(
                new ProjectsMenuClickListener(this, 11));
        btnSearchOverflow =
                view.findViewById(R.id.btn_search_overflow);
        btnSearchOverflow.setOnClickListener(new ViewClickListener(this, 1));
        btnGridOptions = view.findViewById(R.id.btn_grid_options);
        btnGridOptions.setOnClickListener(
                new ProjectsMenuClickListener(this, 12));
        btnNewProject.setOnClickListener(new ViewClickListener(this, 2));

        if (gridAvailable)
        {
            setupGrid();
        }
        else
        {
            ImageGridManager.loadImageGridData(
                    1, new DialogResultListener(this, 0));
        }

        tabView = (ScrollingTabView) view.findViewById(R.id.tab_folder);
        tabView.setAutoSelectFirstTab(false);
        tabView.setCallback(new CacheHolder(20, this));
        searchExpandedView =
                view.findViewById(R.id.container_search_expanded);
        searchCollapsedView =
                view.findViewById(R.id.container_search_collapsed);
        breadcrumbToolbar =
                view.findViewById(R.id.container_breadcrumb_toolbar);
        btnBreadcrumbOverflow =
                view.findViewById(R.id.btn_breadcrumb_overflow);
        btnBreadcrumbOverflow.setOnClickListener(new ViewClickListener(this, 3));
        btnBreadcrumbSearch = view.findViewById(R.id.btn_breadcrumb_search);
        // The breadcrumb search button takes the main search button's label as its description.
        btnBreadcrumbSearch.setContentDescription(
                getViewLabel(btnSearch));
        btnBreadcrumbSearch.setOnClickListener(new ViewClickListener(this, 4));
        btnBreadcrumbPaste = view.findViewById(R.id.btn_breadcrumb_paste);
        btnBreadcrumbPaste.setOnClickListener(new ViewClickListener(this, 5));
        btnBreadcrumbNewFolder =
                view.findViewById(R.id.btn_breadcrumb_new_folder);
        btnBreadcrumbNewFolder.setOnClickListener(new ViewClickListener(this, 6));
        btnBreadcrumbNewProject =
                view.findViewById(R.id.btn_breadcrumb_new_project);
        btnBreadcrumbNewProject.setOnClickListener(new ViewClickListener(this, 7));
        btnBreadcrumbGridOptions =
                view.findViewById(R.id.btn_breadcrumb_grid_options);
        btnBreadcrumbGridOptions.setOnClickListener(new ViewClickListener(this, 8));
        breadcrumbToolbar.addOnLayoutChangeListener(
                new LayoutChangeListener(2, this));
        folderNavView =
                view.findViewById(R.id.container_folder_navigation);
        breadcrumbContainer = (LinearLayout) view.findViewById(R.id.container_breadcrumbs);
        backButton = (MaterialButton) view.findViewById(R.id.btn_folder_back);
        backButton.setOnClickListener(new ViewClickListener(this, 0));
        btnNewFolder.setOnClickListener(
                new ProjectsMenuClickListener(this, 13));
        searchHelper.listener = new TextStyleSpec(17, this);
        searchHelper.attach(view,
                new ProjectsListener(this, 1), btnSearch);
        // Expanding the search switches to toolbar mode 1; updateBreadcrumbs leaves the toolbar
        // mode alone while it is 1.
        searchHelper.onActivate = () -> setToolbarMode(1);

        if (toolbarMode != 1)
        {
            setToolbarMode(viewMode == VIEW_MODE_FOLDERS && currentFolder != null
                    ? 2 : 0);
        }

        selectionState = 0;
        multiSelectBar = view.findViewById(R.id.container_multi_select);
        selectionTitle =
                (TextView) multiSelectBar.findViewById(R.id.label_selection_title);
        ((Button) multiSelectBar.findViewById(R.id.btn_select_all))
                .setOnClickListener(new ProjectsMenuClickListener(this, 0));
        btnDelete = (Button) multiSelectBar.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(
                new ProjectsMenuClickListener(this, 1));
        btnDeleteForever =
                (Button) multiSelectBar.findViewById(R.id.btn_delete_forever);
        btnDeleteForever.setOnClickListener(
                new ProjectsMenuClickListener(this, 2));
        btnRename = (Button) multiSelectBar.findViewById(R.id.btn_rename);
        btnRename.setOnClickListener(
                new ProjectsMenuClickListener(this, 3));
        btnDuplicate =
                (Button) multiSelectBar.findViewById(R.id.btn_duplicate);
        btnDuplicate.setOnClickListener(
                new ProjectsMenuClickListener(this, 4));
        btnCopy = (Button) multiSelectBar.findViewById(R.id.btn_copy);
        btnCopy.setOnClickListener(new ProjectsMenuClickListener(this, 5));
        btnCut = (Button) multiSelectBar.findViewById(R.id.btn_cut);
        btnCut.setOnClickListener(new ProjectsMenuClickListener(this, 6));
        btnSave = (Button) multiSelectBar.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new ProjectsMenuClickListener(this, 7));
        btnShare = (Button) multiSelectBar.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new ProjectsMenuClickListener(this, 8));
        multiSelectBar.findViewById(R.id.btn_close_selection)
                .setOnClickListener(new ProjectsMenuClickListener(this, 9));
        btnRestore = (Button) multiSelectBar.findViewById(R.id.btn_restore);
        btnRestore.setOnClickListener(
                new ProjectsMenuClickListener(this, 10));
        // Runs last, because it ends up reaching the toolbar and breadcrumb views bound above.
        loadFolderTabs();
    }

    /**
     * Reloads the project list and redraws.
     */
    @Override
    public final void onCancel()
    {
        reloadProjects();
        refreshList();
    }

}
