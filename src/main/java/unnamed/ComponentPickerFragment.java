/*
 * Shows saved components in three tabs (recently used, this project, all projects), either as a
 * folder tree built from slash-separated component paths, as one folder per project, or as a flat
 * list. The fields tabMode, projectId, currentPath, filterText, viewMode, gridColumns and
 * sortOrder are the shared state. updateView reads that state to rebuild the breadcrumb, pick the
 * adapter and layout manager, load components through ComponentManager, filter them and group them
 * into rows. onViewCreated builds the views, restores the saved settings and selects the saved tab
 * before the first updateView. Between onStart and onStop the fragment is registered with
 * ProjectRepository, and its result callbacks refresh the title and the list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.obritra.billing.BillingHelper;
import com.obritra.billing.NativePremiumAccessManager;
import com.obritra.data.store.ComponentManager;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.preferences.AppPreferences;
import com.obritra.project.ProjectRepository;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;

public class ComponentPickerFragment extends BaseToolboxFragment implements ResultCallback {
    /**
     * The adapters and views are assigned in onViewCreated and stay null until then, so updateView
     * checks them before it uses any of them.
     */
    public ComponentAdapter componentAdapter;
    public FolderAdapter folderAdapter;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public View breadcrumbContainer;
    public LinearLayout breadcrumbRow;
    public MaterialButton folderBackButton;
    public TabLayout tabLayout;

    /**
     * The search text; an empty value keeps every component and switches updateView from the flat
     * list to the folder levels.
     */
    public String filterText = "";
    /**
     * The slash-separated folder level shown on tabs 1 and 2; updateView compares its segments to
     * component paths ignoring case.
     */
    public String currentPath = "";        // empty = root level
    public int tabMode = 1; // 0 = recently used, 1 = this project, 2 = all projects
    /**
     * Used only on tab 2: null lists the projects as folders, and a non-null value shows that
     * project's components and uses its name as the title.
     */
    public String projectId;
    /**
     * Restored from preferences and kept in 0..3, then passed to ComponentManager when the
     * component list is loaded.
     */
    public int sortOrder = 0;
    public int viewMode = 0; // 0=LIST, 1=GRID
    /**
     * The wanted number of grid columns, restored in 1..5; updateView turns it into a column width
     * instead of using it as the span directly.
     */
    public int gridColumns = 3;

    @Override public final String getTitle() {
        // A missing project or an empty name falls back to the generic project string, so the
        // title is never blank.
        if (tabMode == 2 && projectId != null) {
            ProjectInfo p = ProjectRepository.getProject(projectId);
            return p != null && p.name != null && !p.name.isEmpty() ? p.name
                    : getString(R.string.project);
        }
        return getString(R.string.components);
    }
    @Override public final boolean isSupported(ItemState item) {return item.shouldShow();}

    /**
     * Created in onViewCreated, then released and set to null in onDestroyView.
     */
    public ProjectsTabController projectsTabController;

    @Override public final int getLayoutResId() {return R.layout.fragment_component_picker;}
    @Override public final void refreshState() {updateView();}

    /**
     * Puts one slash between the parts, so ["ui", "buttons"] gives "ui/buttons" and an empty list
     * gives "".
     */
    public static String joinPath(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) sb.append("/");
            sb.append(parts.get(i));
        }
        return sb.toString();
    }

    /**
     * Trims each segment and drops empty ones, so " ui//buttons /" gives ["ui", "buttons"], and ""
     * or "/" gives an empty list.
     */
    public static ArrayList<String> splitPath(String path) {
        String[] split = path.split("/");
        ArrayList<String> result = new ArrayList<>();
        for (String s : split) {
            String trimmed = s.trim();
            if (!trimmed.isEmpty()) result.add(trimmed);
        }
        return result;
    }

    /**
     * The component's path, or fallback when it has none, in the normalized form of splitPath and
     * joinPath.
     */
    public static String displayPath(ComponentData c, String fallback) {
        String path = (c.path != null && !c.path.isEmpty()) ? c.path : fallback;
        return joinPath(splitPath(path));
    }

    /** Whether the path parts begin with all of the prefix parts, compared exactly. */
    public static boolean startsWith(List<String> parts, List<String> prefix) {
        // List.equals compares each part case-sensitively, and an empty prefix matches any list.
        return parts.size() >= prefix.size() && parts.subList(0, prefix.size()).equals(prefix);
    }

    /**
     * Builds a folder item counting the components that belong to the given
     * project, or returns null when none of them does.
     */
    public static FolderItem findFolder(String projectId, ArrayList<ComponentData> all) {
        // projectId must not be null because equals is called on it; components whose projectId is
        // null never match. Each match adds one to count.
        FolderItem item = null;
        for (ComponentData c :all) {
            if (!projectId.equals(c.projectId)) continue;
            if (item == null) {
                item = FolderItem.forProject(projectId);
            }
            item.count += 1;
            // lastUsed ends up as the newest timestamp among the project's components.
            item.lastUsed = Math.max(item.lastUsed, c.timestamp);
        }
        return item;
    }

    public final String getActiveProjectId() {
        EditorActivity ea = getEditorActivity();
        // Returns "" instead of null when there is no activity or no open project, so callers can
        // call isEmpty and equals on the result.
        return (ea != null && ea.projectId != null) ? ea.projectId : "";
    }
 // ═════════════════════════════════════════════════════════════════════════════
 // Component loaders
 // ═════════════════════════════════════════════════════════════════════════════

    public final List<ComponentData> loadComponents(String editingProjectId) {
        // Recently used reads source 0, the project tabs source 1.
        int source = tabMode == 0 ? 0 : 1;
        // The all-projects tab is always unlocked; the others need premium access.
        boolean unlocked = tabMode == 2
                || NativePremiumAccessManager.hasPremiumAccess();
        // updateView passes the opened project on tab 2 and the active project otherwise.
        return ComponentManager.getComponents(editingProjectId,
                source, 0, unlocked, sortOrder);
    }

    /**
     * A component is kept when filterText is empty or when its normalized path contains
     * filterText, lower-cased with Locale.ROOT so the device locale's case rules do not change the
     * result. For example, "BTN" keeps "ui/btn_ok" and drops "ui/label". When isSearch is false
     * the test runs in the first branch; when it is true it runs in the later block.
     */
    public final ArrayList<ComponentData> filterComponents(List<ComponentData> list, boolean isSearch) {
        ArrayList<ComponentData> result = new ArrayList<>();
        for (ComponentData c : list) {
            boolean matches;
            if (isSearch) {
                matches = true;
            } else {
                matches = filterText.isEmpty()
                        || getComponentPath(c)
                        .toLowerCase(Locale.ROOT)
                        .contains(filterText.toLowerCase(Locale.ROOT));
            }
            if (!matches) continue;
            if (isSearch && !filterText.isEmpty()) {
                boolean filtered = filterText.isEmpty()
                        || getComponentPath(c).toLowerCase(Locale.ROOT)
                                       .contains(filterText.toLowerCase(Locale.ROOT));
                if (!filtered) continue;
            }
            result.add(c);
        }
        return result;
    }

    public final String getComponentPath(ComponentData c) {
        // A component without a path gets the localized generic name, so searches and labels match
        // against that name instead of an empty string.
        String path = (c.path != null && !c.path.isEmpty()) ? c.path
                : getString(R.string.component);
        ArrayList<String> parts = splitPath(path);
        return joinPath(parts);
    }

    public final int computeColumnCount(int columnWidth) {
        // The usable width is the list's width minus its start and end padding.
        int width = recyclerView.getWidth()
                - recyclerView.getPaddingStart() - recyclerView.getPaddingEnd();
        // Before the first layout the width is 0. The screen width is used as an estimate instead,
        // and a task is posted to the view's queue so it runs after this pass.
        if (width <= 0) {
            recyclerView.post(new TaskRunnable6(18, this));
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Whole columns of columnWidth that fit, at least 1. For example, 1048 / 360 gives 2.
        // columnWidth must be positive; updateView makes sure of that.
        return Math.max(1, width / columnWidth);
    }

 // ═════════════════════════════════════════════════════════════════════════════
 // Tab management
 // ═════════════════════════════════════════════════════════════════════════════

    public final void addTab(int id, int textRes, int iconRes) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(textRes);
        tab.setIcon(iconRes);
        // The tag holds the tabMode value this tab stands for.
        tab.setTag(id);
        // Passing true only when the layout has no tabs yet selects the first tab added.
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
    }

    /**
     * Each crumb's listener receives the path that crumb stands for; the project crumb is given
     * "".
     */
    public final void addCrumb(String label, String path) {
        TextView crumb = new TextView(getContext());
        crumb.setText(label);
        crumb.setSingleLine(true);
        crumb.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
        // View.setPadding takes pixels, so this padding does not scale with screen density.
        crumb.setPadding(8, 8, 8, 8);
        crumb.setOnClickListener(new ItemClickListener(5, this, path));
        breadcrumbRow.addView(crumb);
    }

 // ═════════════════════════════════════════════════════════════════════════════
 // View
 // ═════════════════════════════════════════════════════════════════════════════

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        EditorActivity ea = getEditorActivity();
        NativeEditor ne = getNativeEditor();
        // Use the activity's helper, or wrap the native editor directly.
        ImageLoader helper = null;
        if (ea != null) {
            helper = ea.getEditorHelper();
        } else if (ne != null) {
            helper = new ImageLoader(getContext(), ne);
        }
        // With neither an activity nor a native editor, it returns before any view or adapter is
        // set, and updateView then stops at its null checks.
        if (helper == null) return;

        componentAdapter = new ComponentAdapter(getContext(), helper);
        componentAdapter.selectionListener = new ControllerAdapter(7, this);

        folderAdapter = new FolderAdapter(getContext());
        folderAdapter.listener = new TaggedDelegate(6, this);

        emptyText = root.findViewById(R.id.empty_text);
        breadcrumbContainer = root.findViewById(R.id.breadcrumb_container);
        breadcrumbRow = root.findViewById(R.id.breadcrumb_row);
        folderBackButton = root.findViewById(R.id.btn_folder_back);
        folderBackButton.setOnClickListener(new ActionClickListener(this, 0));

        new SearchHelper().attach(root, new PreferenceChangeListener(this, 0), null);

        recyclerView = root.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);

        MaterialButton optionsBtn = root.findViewById(R.id.btn_grid_options);
        optionsBtn.setOnClickListener(new ActionClickListener(this, 1));

        // The stored values are clamped: sortOrder outside 1..3 becomes 0, any viewMode other than
        // 1 means list, and gridColumns outside 1..5 (for example 7) becomes 3.
        sortOrder = AppPreferences.INSTANCE.getInt(3004, 0);
        if (sortOrder != 1 && sortOrder != 2 && sortOrder != 3) sortOrder = 0;
        viewMode = AppPreferences.INSTANCE.getInt(3005, 0) == 1 ? 1 : 0;
        gridColumns = AppPreferences.INSTANCE.getInt(3006, 3);
        if (gridColumns < 1 || gridColumns > 5) gridColumns = 3;

        tabLayout = root.findViewById(R.id.tabs);
        // The tags 0, 1 and 2 equal the tabMode values, and addTab selects the first tab added.
        addTab(0, R.string.recently_used, R.drawable.ic_history);
        addTab(1, R.string.this_project, R.drawable.ic_folder);
        addTab(2, R.string.all_projects, R.drawable.ic_widgets);
        projectsTabController = new ProjectsTabController(tabLayout);
        projectsTabController.addPremiumTab("components_all_projects",
                2, R.string.all_projects, R.drawable.ic_widgets);
        // The billingRegistered flag makes sure this controller is added to BillingHelper only
        // once.
        if (!projectsTabController.billingRegistered) {
            projectsTabController.billingRegistered = true;
            BillingHelper.INSTANCE.addListener(projectsTabController);
        }

        // The listener is attached after the tabs exist, so tab 0 being selected automatically by
        // addTab does not reach it, while the select call below can.
        tabLayout.addOnTabSelectedListener(new ListenerDispatcher(1, this));

        // The saved tab defaults to 1, and any value other than 0, 1 or 2 falls back to 1.
        int saved = AppPreferences.INSTANCE.getInt(3003, 1);
        if (saved != 0 && saved != 1 && saved != 2) {
            saved = 1;
        }
        // The all-projects tab is only restored with premium access.
        if (saved == 2 && !NativePremiumAccessManager.hasPremiumAccess()) {
            saved = 1;
        }
        tabMode = saved;
        // The tab index follows the order in which addTab added the three tabs.
        TabLayout.Tab selected = tabLayout.getTabAt(tabMode == 0 ? 0 : tabMode == 2 ? 2 : 1);
        if (selected != null) {
            selected.select();
        }

        updateView();
    }

    public final void setGridColumns(int columns) {
        // An existing GridLayoutManager only gets its span changed. Any other manager, such as the
        // list's LinearLayoutManager, is replaced with a new grid.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanCount(columns);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        }
    }

    public final void updateView() {
        // These guards make calls before onViewCreated has finished, or after the view is gone, do
        // nothing.
        if (!isAttached() || getView() == null) return;
        if (componentAdapter == null || folderAdapter == null) return;
        if (emptyText == null || recyclerView == null) return;
        // The breadcrumb is only updated when all of its views exist.
        if (breadcrumbContainer != null && breadcrumbRow != null
                && folderBackButton != null) {
            // The breadcrumb is hidden on the recently-used tab, at the root of tab 1, and on tab
            // 2 while no project is open.
            if (tabMode != 0 && (tabMode != 2 || projectId != null)) {
                if (currentPath.isEmpty() && (tabMode != 2)) {
                    breadcrumbContainer.setVisibility(View.GONE);
                } else {
                    breadcrumbContainer.setVisibility(View.VISIBLE);
                    // For example, tab 2 with a project open and currentPath "" shows the back
                    // button and a single project crumb, while tab 1 with "ui/buttons" shows the
                    // button and the crumbs "ui" and "buttons".
                    folderBackButton.setVisibility(currentPath.isEmpty()
                            && (tabMode != 2 || projectId == null) ? View.GONE : View.VISIBLE);

                    // The row is cleared first so that crumbs from earlier calls do not pile up.
                    breadcrumbRow.removeAllViews();

                    if (tabMode == 2 && projectId != null) {
                        String pl;
                        if (tabMode == 2) {
                            ProjectInfo project = ProjectRepository.getProject(projectId);
                            pl = project != null && project.name != null && !project.name.isEmpty()
                                    ? project.name
                                    : getString(R.string.project);
                        } else {
                            pl = getString(R.string.this_project);
                        }
                        addCrumb(pl, "");
                    }
                    ArrayList<String> parts = splitPath(currentPath);
                    String navPath = "";
                    for (String part : parts) {
                        // A divider is added only when a crumb is already in the row, so dividers
                        // sit between crumbs and never lead the row.
                        if (breadcrumbRow.getChildCount() > 0) {
                            Context ctx = getContext();
                            TextView sep = new TextView(ctx);
                            sep.setText(R.string.breadcrumb_divider);
                            sep.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
                            sep.setPadding(2, 8, 2, 8);
                            breadcrumbRow.addView(sep);
                        }
                        // The navigation path grows one segment at a time: "ui/buttons" gives the
                        // crumb "ui" with path "ui", then the crumb "buttons" with path
                        // "ui/buttons".
                        navPath = navPath.isEmpty() ? part : navPath + "/" + part;
                        addCrumb(part, navPath);
                    }
                }
            } else {
                breadcrumbContainer.setVisibility(View.GONE);
            }
        }
        // All-projects tab without a selected project: list the projects as folders.
        if (tabMode == 2 && projectId == null) {
            // The adapter is swapped only when it changes, so a refresh does not reset the list
            // each time.
            if (recyclerView.getAdapter() != folderAdapter) {
                recyclerView.setAdapter(folderAdapter);
            }
            int folderViewMode = viewMode == 1 ? 1 : 0;
            // Rows are rebound only when the folder view mode actually changes.
            if (folderAdapter.viewMode != folderViewMode) {
                folderAdapter.viewMode = folderViewMode;
                folderAdapter.notifyDataSetChanged();
            }
            if (viewMode == 1) {
                // The column width that fits gridColumns columns across the screen.
                int w = Math.max(1, getResources().getDisplayMetrics().widthPixels / Math.max(1, gridColumns));
                // For example, on a 1080-pixel screen with gridColumns 3, w is 360; a list 1080
                // wide with 32 pixels of padding then fits 1048 / 360 = 2 columns.
                int cols = computeColumnCount(w);
                int span = Math.max(cols, 1);
                if (folderAdapter.spanCount != span) {
                    folderAdapter.spanCount = span;
                    // The span count is stored on the adapter, and rows are rebound only when they
                    // are laid out as a grid.
                    if (folderAdapter.viewMode == 1) {
                        folderAdapter.notifyDataSetChanged();
                    }
                }
                setGridColumns(span);
            } else {
                useListLayout();
            }
            String editingProjectId = getActiveProjectId();
            // sortOrder is not passed here because the folders are ordered afterwards with
            // ComponentComparator.
            List<ComponentData> all = ComponentManager.getComponents(editingProjectId,
                    2, 0, true, 0);
            // With isSearch set, filterText still narrows the components, so the folder counts
            // follow the search.
            ArrayList<ComponentData> filteredAll = filterComponents(all, true);
            // Group the components by project, skipping deleted projects.
            HashSet<String> deletedIds = ProjectRepository.getDeletedProjectIds();
            HashMap<String, FolderItem> folderMap = new HashMap<>();
            for (ComponentData c : filteredAll) {
                // Components with no project, or whose project is in the deleted set, are not
                // counted under any folder.
                if (c.projectId == null || c.projectId.isEmpty() || deletedIds.contains(c.projectId)) continue;
                FolderItem item = folderMap.get(c.projectId);
                if (item == null) {
                    item = FolderItem.forProject(c.projectId);
                    folderMap.put(c.projectId, item);
                }
                item.count += 1;
                item.lastUsed = Math.max(item.lastUsed, c.timestamp);
            }
            ArrayList<FolderItem> folders = new ArrayList<>(folderMap.values());
            folders.sort(new ComponentComparator(this, 0));
            // Any component of the editing project that passed the filters already has a folder,
            // unless its project is in the deleted set. When none is found, the project's own
            // components are loaded and filtered as a fallback.
            if (!editingProjectId.isEmpty()) {
                boolean hasEditing = false;
                for (FolderItem it : folders) {
                    if (Objects.equals(it.projectId, editingProjectId)) { hasEditing = true; break; }
                }
                if (!hasEditing) {
                    // Make sure the project being edited is listed as well.
                    FolderItem it = findFolder(editingProjectId, filteredAll);
                    if (it == null) {
                        List<ComponentData> pool = ComponentManager.getComponents(editingProjectId,
                                1, 0, false, sortOrder);
                        it = findFolder(editingProjectId, filterComponents(pool, true));
                    }
                    if (it != null) {
                        folders.add(it);
                        // The list is sorted again so the appended folder takes its ordered place.
                        folders.sort(new ComponentComparator(this, 0));
                    }
                }
            }
            folderAdapter.setItems(folders);
            boolean empty = folders.isEmpty();
            emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            // Returning here skips the component rows, which only apply when a project or tab list
            // is shown.
            return;
        }

        // An opened project on tab 2 takes the place of the editor's active project.
        String editingProjectId = (tabMode == 2 && projectId != null)
                ? projectId : getActiveProjectId();

        if (recyclerView.getAdapter() != componentAdapter) {
            recyclerView.setAdapter(componentAdapter);
        }

        componentAdapter.setViewMode(viewMode);

        if (viewMode == 1) {
            // The column width that fits gridColumns columns across the screen.
                int w = Math.max(1, getResources().getDisplayMetrics().widthPixels / Math.max(1, gridColumns));
            int cols = computeColumnCount(w);
            int span = Math.max(cols, 1);
            if (componentAdapter.spanCount != span) {
                componentAdapter.spanCount = span;
                if (componentAdapter.viewMode == 1) {
                    componentAdapter.notifyDataSetChanged();
                }
            }
            setGridColumns(span);
        } else {
            useListLayout();
        }

        List<ComponentData> filtered = loadComponents(editingProjectId);
        ArrayList<ComponentData> filteredComponents = filterComponents(filtered, false);

        // Outside of "recently used" and without a search, show the current
        // folder level: subfolders first, then the components directly in it.
        ArrayList rows;
        if (tabMode != 0 && filterText.isEmpty()) {
            ArrayList<String> pathSegments = splitPath(currentPath);

            Comparator<String> ci = String.CASE_INSENSITIVE_ORDER;
            TreeMap<String, PathGroup> subfolderMap = new TreeMap<>(ci);
            HashSet<String> deepMovedIds = new HashSet<>();
            ArrayList<ComponentData> leaves = new ArrayList<>();

            for (ComponentData c : filteredComponents) {
                ArrayList<String> allParts = splitPath(getComponentPath(c));
                // Components whose paths are shallower than the current level cannot be inside it.
                if (allParts.size() < pathSegments.size()) continue;

                boolean inside = true;
                for (int i = 0; i < pathSegments.size(); i++) {
                    // The prefix match ignores case, like the subfolder keys.
                    if (!allParts.get(i).equalsIgnoreCase(pathSegments.get(i))) {
                        inside = false;
                        break;
                    }
                }
                if (!inside) continue;

                // For example, with currentPath "ui", "ui/buttons/ok" leaves ["buttons", "ok"] and
                // counts toward the subfolder "ui/buttons", while "ui/label" leaves ["label"] and
                // becomes a row at this level. A component whose path equals currentPath leaves an
                // empty list and is also shown here.
                List<String> remaining = allParts.subList(pathSegments.size(), allParts.size());
                if (remaining.size() > 1) {
                    String folder = remaining.get(0);
                    String childPath = currentPath.isEmpty() ? folder : currentPath + "/" + folder;
                    // The case-insensitive TreeMap merges "Buttons" and "buttons" into one
                    // subfolder named after the first spelling seen, and returns subfolders in
                    // alphabetical order.
                    PathGroup sf = subfolderMap.get(childPath);
                    if (sf == null) {
                        sf = new PathGroup(childPath, folder);
                        subfolderMap.put(childPath, sf);
                    }
                    sf.count += 1;
                    if (c.id != null) deepMovedIds.add(c.id);
                } else {
                    leaves.add(c);
                }
            }

            leaves.removeIf(new SetFilter(deepMovedIds, 0));
            rows = new ArrayList<>(subfolderMap.size() + leaves.size());
            for (PathGroup sf : subfolderMap.values()) {
                // The plural resource picks its wording from the count, and the count is also
                // passed as the format argument.
                String subLabel = getResources().getQuantityString(
                        R.plurals.n_components, sf.count, sf.count);
                rows.add(new ComponentFolderItem(sf.path, sf.name, subLabel));
            }

            for (ComponentData c : leaves) {
                ArrayList<String> allParts = splitPath(getComponentPath(c));
                // The label is the last path segment, or the generic name when the path has no
                // segments.
                String label = allParts.isEmpty()
                        ? getString(R.string.component)
                        : allParts.get(allParts.size() - 1);

                ArrayList<String> pathPrefixList = splitPath(getComponentPath(c));
                if (pathPrefixList.size() > 1) {
                    joinPath(pathPrefixList.subList(0, pathPrefixList.size() - 1));
                }
                rows.add(new ComponentItem(c, label, ""));
            }
        } else {
            // Search results and the recently-used tab ignore folders; each component gets its
            // full path, plus its parent path, or "" for a single segment. For example,
            // "ui/buttons/ok" gets "ui/buttons".
            rows = new ArrayList<>(filteredComponents.size());
            for (ComponentData c : filteredComponents) {
                String label = "";
                ArrayList<String> pathParts = splitPath(getComponentPath(c));
                if (!pathParts.isEmpty()) {
                    label = (pathParts.size() <= 1) ? "" :
                            joinPath(pathParts.subList(0, pathParts.size() - 1));
                }
                rows.add(new ComponentItem(c, getComponentPath(c), label));
            }
        }

        componentAdapter.setItems(rows);
        // Only one of the empty text and the list is visible at a time.
        boolean empty = rows.isEmpty();
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

 // ═════════════════════════════════════════════════════════════════════════════
 // Layout management
 // ═════════════════════════════════════════════════════════════════════════════

    public final void useListLayout() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the grid must be excluded explicitly
        // or a grid would be kept in list mode.
        if (!(lm instanceof LinearLayoutManager) || lm instanceof GridLayoutManager) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

 // ═════════════════════════════════════════════════════════════════════════════
 // Lifecycle
 // ═════════════════════════════════════════════════════════════════════════════

    @Override
    public final void onStart() { super.onStart(); ProjectRepository.addListener(this); updateView(); }

    /**
     * A project result or a cancellation can change the project name and its components, so both
     * the title and the list are rebuilt.
     */
    @Override public final void onResult(ProjectInfo project) {refreshTitle();updateView();}
    @Override public final void onCancel() {refreshTitle();updateView();}

    @Override
    public final void onDestroyView() {
        // The controller is released and set to null before the view goes away, so a later call
        // does not release it twice.
        if (projectsTabController != null) {
            projectsTabController.release();
            projectsTabController = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onStop() { ProjectRepository.listeners.remove(this); super.onStop(); }
}
