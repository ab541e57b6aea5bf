/*
 * Shows a tabbed panel in the editor for picking text styles and saved components. onViewCreated
 * builds the adapters and restores the filter, view mode, column count and tab from preferences,
 * then calls refreshView. Size changes, project events and onStart also go through refreshView. It
 * picks the adapter and layout for the current tab: tab 0 lists style records read from a table
 * held by the native editor, while tabs 1 to 3 list components fetched through ComponentManager,
 * filtered by project and search text, and grouped into folders by their slash-separated paths.
 * These methods share currentTab, currentPath and selectedGroup, and onDestroyView clears the view
 * fields.
 */
package unnamed;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Receives project events through onResult and onCancel while resumed, and each event redraws the
 * title and the list.
 */
public class ComponentsPanelFragment extends BaseToolboxFragment implements ResultCallback {

   /**
    * Tab positions. addTab stores each one as the tab's tag, and onViewCreated maps the saved
    * preference value to one of them.
    */
   private static final int TAB_DEFAULT_PLUGIN = 0;
   private static final int TAB_RECENT = 1;
   private static final int TAB_THIS_PROJECT = 2;
   private static final int TAB_ALL_PROJECTS = 3;

   /**
    * One shared instance, so updateGridColumns can remove a pending post before posting again and
    * onDestroyView can cancel it.
    */
   public final ActionListener gridWidthUpdater = new ActionListener(24, this);
   public TabLayout tabLayout;
   public ProjectsTabController projectTabs;
   public TextView emptyText;
   public View searchCard;
   public View breadcrumbContainer;
   public LinearLayout breadcrumbRow;
   public MaterialButton folderBackButton;
   public MaterialButton gridOptionsButton;
   public RecyclerView list;
   public StyleAdapter stylesAdapter;
   public ComponentAdapter componentsAdapter;
   /**
    * Null unless a native editor existed at view creation; its value is read as a table whose
    * field 6 is a vector of style records.
    */
   public EditorControlNode styleTable;
   /**
    * 1 means grid and any other value means list; onViewCreated only stores 0 or 1.
    */
   public int viewMode;
   /**
    * Column setting restored in the range 1 to 5 (default 3) and turned into a span count by
    * DateFormats.columnCount.
    */
   public int gridColumns;
   public int currentTab;
   /**
    * Never null. An empty query turns off search filtering and turns on folder grouping.
    */
   public String searchQuery;
   public int componentType;
   /**
    * Slash-separated folder path inside the current tab; empty means the top level.
    */
   public String currentPath;
   /**
    * Project folder opened on the all-projects tab; null means that tab shows its list of
    * projects.
    */
   public FolderItem selectedGroup;
   /**
    * Read from resources; selects 2 style columns instead of 3.
    */
   public boolean landscapeMode;

   public ComponentsPanelFragment() {
      this.currentTab = TAB_DEFAULT_PLUGIN;
      this.componentType = 0;
      this.viewMode = 0;
      this.gridColumns = 3;
      this.searchQuery = "";
      this.currentPath = "";
   }

   /**
    * Keeps items whose projectId equals the given id by Objects.equals, so a null id keeps only
    * items with a null projectId; order is preserved.
    */
   public static ArrayList filterByProject(String projectId, List<ComponentData> components) {
      ArrayList<ComponentData> filtered = new ArrayList<>();
      for (ComponentData item : components) {
         if (Objects.equals(projectId, item.projectId)) {
            filtered.add(item);
         }
      }
      return filtered;
   }

   /**
    * Keeps items that have both bit 1 and bit 2 set in flags, the same test filterBySearch applies
    * before matching text.
    */
   public static ArrayList filterPublished(List<ComponentData> components) {
      ArrayList<ComponentData> result = new ArrayList<>();
      for (ComponentData item : components) {
         if ((item.flags & 1) != 0 && (item.flags & 2) != 0) {
            result.add(item);
         }
      }
      return result;
   }

   @Override
   public final void restoreHeight() {
      this.goBack();
   }

   /**
    * Adds a clickable text chip to the breadcrumb row; its listener gets the path this chip stands
    * for, such as "a/b" for the second chip of path "a/b/c".
    */
   public final void addBreadcrumb(String label, String path) {
      TextView chip = new TextView(this.requireContext());
      chip.setText(label);
      chip.setSingleLine(true);
      chip.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
      chip.setPadding(8, 8, 8, 8);
      chip.setOnClickListener(new ItemClickListener(11, this, path));
      this.breadcrumbRow.addView(chip);
   }

   /**
    * The tag holds the tab constant. Only the first tab added is selected on insertion, so the
    * default tab starts selected.
    */
   public final void addTab(int position, int title, int iconRes) {
      TabLayout.Tab tab = this.tabLayout.newTab();
      tab.setText(title);
      tab.setIcon(iconRes);
      tab.setTag(position);
      TabLayout layout = this.tabLayout;
      layout.addTab(tab, layout.getTabCount() == 0);
   }

   /**
    * Queries ComponentManager with the editor's project id, or "" when there is no editor or id,
    * and applies the current componentType filter.
    */
   public final List<ComponentData> loadAllComponents() {
      EditorActivity editor = this.getEditorActivity();
      String projectId = editor != null && editor.projectId != null ? editor.projectId : "";

      List<ComponentData> result = ComponentManager.getComponents(projectId, 2, 1, true, this.componentType);
      return result;
   }

   /**
    * Chooses the source by tab. The recent tab passes the pro status as a query argument, and the
    * this-project tab keeps only items of the editor's project. Any other tab returns an empty
    * list unless an opened project group supplies the id used to filter loadAllComponents.
    */
   public final List<ComponentData> loadVisibleComponents() {
      EditorActivity editor = this.getEditorActivity();
      String projectId = editor != null && editor.projectId != null ? editor.projectId : "";

      List<ComponentData> result;
      if (this.currentTab == TAB_RECENT) {
         result = ComponentManager.getComponents(projectId, 0, 1, NativePremiumAccessManager.isProActive(), this.componentType);
      } else if (this.currentTab == TAB_THIS_PROJECT) {
         result = filterByProject(projectId,
                 ComponentManager.getComponents(projectId, 1, 1, false, this.componentType));
      } else {
         boolean hasProjectScope = this.selectedGroup != null && this.selectedGroup.projectId != null;
         result = !hasProjectScope ? Collections.emptyList()
                 : filterByProject(this.selectedGroup.projectId, this.loadAllComponents());
      }

      return result;
   }

   /**
    * Keeps items with flag bits 1 and 2 both set. For a non-empty query it then keeps only those
    * whose display path contains the query, both lower-cased with Locale.ROOT so matching does not
    * depend on the device locale; for example, query "Head" matches path "titles/heading".
    */
   public final ArrayList filterBySearch(List<ComponentData> components) {
      ArrayList result = new ArrayList();

      for (ComponentData item : components) {
         if ((item.flags & 1) != 0 && (item.flags & 2) != 0) {
            boolean matches;
            if (this.searchQuery.isEmpty()) {
               matches = true;
            } else {
               String path = ComponentPickerFragment.displayPath(item, this.getString(R.string.text));
               Locale locale = Locale.ROOT;
               matches = path.toLowerCase(locale).contains(this.searchQuery.toLowerCase(locale));
            }

            if (matches) {
               result.add(item);
            }
         }
      }

      return result;
   }

   /**
    * In grid mode, sizes each item as an equal share of the list's inner width and sets the span
    * count; in list mode, swaps in a plain LinearLayoutManager.
    */
   public final void updateGridColumns() {
      if (this.viewMode == 1) {
         int cols = DateFormats.columnCount(this.gridColumns);
         int availableWidth = this.list.getWidth() - this.list.getPaddingStart() - this.list.getPaddingEnd();
         if (availableWidth <= 0) {
            // Not laid out yet: measure again once the list has a width
            this.list.removeCallbacks(this.gridWidthUpdater);
            this.list.post(this.gridWidthUpdater);
            // Falls back to the screen width for this pass so items still get a size.
            availableWidth = this.getResources().getDisplayMetrics().widthPixels;
         }

         // For example, an inner width of 1000 px with 3 columns gives items 333 px wide; the max
         // keeps the size at least 1 even for tiny widths.
         int colW = Math.max(1, availableWidth / cols);
         ComponentAdapter adapter = this.componentsAdapter;
         colW = Math.max(colW, 1);
         // Items are rebound only when the size changes and the adapter is in grid mode, so a
         // refresh does not always redraw everything.
         if (adapter.itemSize != colW) {
            adapter.itemSize = colW;
            if (adapter.viewMode == 1) {
               adapter.notifyDataSetChanged();
            }
         }

         RecyclerView.LayoutManager layoutManager = this.list.getLayoutManager();
         if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(cols);
         } else {
            this.list.setLayoutManager(new GridLayoutManager(this.requireContext(), cols));
         }
      } else if (!(this.list.getLayoutManager() instanceof LinearLayoutManager) || this.list.getLayoutManager() instanceof GridLayoutManager) {
         this.list.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      }

   }

   /**
    * Does nothing before the view exists or after onDestroyView has cleared the fields, so any
    * callback can call it.
    */
   public final void refreshView() {
      if (this.isAdded() && this.list != null && this.emptyText != null) {
         if (this.searchCard != null) {
            // Search and grid options are hidden (GONE) on the default styles tab.
            this.searchCard.setVisibility(this.currentTab == TAB_DEFAULT_PLUGIN ? 8 : 0);
         }

         if (this.gridOptionsButton != null) {
            this.gridOptionsButton.setVisibility(this.currentTab == TAB_DEFAULT_PLUGIN ? 8 : 0);
         }

         if (this.breadcrumbContainer != null && this.breadcrumbRow != null && this.folderBackButton != null) {
            // Breadcrumbs are hidden on the default tab, and on the all-projects tab until a
            // project is opened.
            if (this.currentTab != TAB_DEFAULT_PLUGIN && (this.currentTab != TAB_ALL_PROJECTS || this.selectedGroup != null)) {
               // At the top level of the recent and this-project tabs there is no breadcrumb to
               // show.
               if (this.currentPath.isEmpty() && this.currentTab != TAB_ALL_PROJECTS) {
                  this.breadcrumbContainer.setVisibility(8);
               } else {
                  this.breadcrumbContainer.setVisibility(0);
                  // The back button shows when inside a folder or inside an opened project.
                  this.folderBackButton.setVisibility(!this.currentPath.isEmpty() || this.currentTab == TAB_ALL_PROJECTS && this.selectedGroup != null ? 0 : 8);
                  this.breadcrumbRow.removeAllViews();
                  String accumulated;
                  if (this.currentTab == TAB_ALL_PROJECTS && this.selectedGroup != null) {
                     // The project chip carries an empty path, which stands for that project's top
                     // level.
                     this.addBreadcrumb(this.selectedGroup.name, "");
                  }

                  accumulated = "";
                  // For path "a/b", this adds chip "a" with path "a", a divider, then chip "b"
                  // with path "a/b". A divider is added only when a chip comes before it, and the
                  // project chip counts.
                  for (String segment : (ArrayList<String>) ComponentPickerFragment.splitPath(this.currentPath)) {
                     TextView divider;
                     if (this.breadcrumbRow.getChildCount() > 0) {
                        divider = new TextView(this.requireContext());
                        divider.setText(R.string.breadcrumb_divider);
                        divider.setTextAppearance(android.R.style.TextAppearance_Material_Medium);
                        divider.setPadding(2, 8, 2, 8);
                        this.breadcrumbRow.addView(divider);
                     }

                     if (accumulated.isEmpty()) {
                        accumulated = segment;
                     } else {
                        accumulated =
                                accumulated + "/" + segment;
                     }

                     this.addBreadcrumb(segment, accumulated);
                  }
               }
            } else {
               this.breadcrumbContainer.setVisibility(8);
            }
         }

         int emptyMsg;
         boolean empty;
         if (this.currentTab == TAB_DEFAULT_PLUGIN) {
            if (this.list.getAdapter() != this.stylesAdapter) {
               this.list.setAdapter(this.stylesAdapter);
            }

            // Two style columns in landscape layouts, three otherwise.
            int cols = this.landscapeMode ? 2 : 3;
            // Clear the selection and redraw every item
            if (this.stylesAdapter.selectedPosition != -1) {
               this.stylesAdapter.selectedPosition = -1;
               for (int i = 0; i < this.stylesAdapter.getItemCount(); i++) {
                  this.stylesAdapter.notifyItemChanged(i);
               }
            }
            RecyclerView.LayoutManager layoutManager = this.list.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
               GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
               // Orientation 1 is vertical.
               gridLayoutManager.setOrientation(1);
               gridLayoutManager.setSpanCount(cols);
            } else {
               this.list.setLayoutManager(new GridLayoutManager(this.requireContext(), cols));
            }

            List styles;
            if (this.styleTable != null) {
               ArrayList<ComponentEntry> entries = new ArrayList<>();
               styles = entries;
               // A missing table value leaves the list empty, and an absent field 6 (offset 0)
               // counts as zero records.
               if ((FlatTable) this.styleTable.value != null) {
                  // Read the style records from the vector in field 6 of the table
                  int index = 0;
                  while (true) {
                     FlatTable root = (FlatTable) this.styleTable.value;
                     int vectorField = root.fieldOffset(6);
                     if (index >= (vectorField != 0 ? root.vectorLength(vectorField) : 0)) {
                        break;
                     }
                     FlatTable source = (FlatTable) this.styleTable.value;
                     TableReader record = new TableReader(17);
                     int recordField = source.fieldOffset(6);
                     if (recordField != 0) {
                        // Vector elements are 4 bytes apart, starting at the vector's data
                        // position.
                        int position = source.indirect(index * 4 + source.vector(recordField));
                        record.init(source.buffer, position);
                     } else {
                        record = null;
                     }
                     if (record != null) {
                        ComponentEntry entry = new ComponentEntry();
                        // Defaults in case the record lacks fields: a zero UUID and enabled.
                        entry.uuid = new UUID(0L, 0L);
                        entry.enabled = true;
                        // The id comes from the hashCode of the record reader, and a new reader is
                        // created for each element.
                        entry.id = record.hashCode();
                        int primaryOffset = record.fieldOffset(6);
                        // Each optional field reads as its default when its offset is 0: false for
                        // fields 6 and 8, and 0 for the longs in fields 10, 12 and 14.
                        entry.primaryFlag = primaryOffset != 0 && record.buffer.get(primaryOffset + record.position) != 0;
                        int secondaryOffset = record.fieldOffset(8);
                        entry.secondaryFlag = secondaryOffset != 0 && record.buffer.get(secondaryOffset + record.position) != 0;
                        int mostBitsOffset = record.fieldOffset(10);
                        long mostBits = mostBitsOffset != 0 ? record.buffer.getLong(mostBitsOffset + record.position) : 0L;
                        int leastBitsOffset = record.fieldOffset(12);
                        long leastBits = leastBitsOffset != 0 ? record.buffer.getLong(leastBitsOffset + record.position) : 0L;
                        // Fields 10 and 12 give the most and least significant halves of the UUID.
                        entry.uuid = new UUID(mostBits, leastBits);
                        int timestampOffset = record.fieldOffset(14);
                        entry.timestamp = timestampOffset != 0 ? record.buffer.getLong(timestampOffset + record.position) : 0L;
                        int enabledOffset = record.fieldOffset(16);
                        // Unlike the other booleans, field 16 counts as true when absent.
                        entry.enabled = enabledOffset == 0 || record.buffer.get(enabledOffset + record.position) != 0;
                        entries.add(entry);
                     }
                     index++;
                  }
               }
            } else {
               styles = Collections.emptyList();
            }
            this.stylesAdapter.setItems(styles);
            // The style tab never shows the empty message, even when there are no records.
            this.emptyText.setVisibility(8);
            this.list.setVisibility(0);
         } else if (this.currentTab == TAB_ALL_PROJECTS && this.selectedGroup == null) {
            if (this.list.getAdapter() != this.componentsAdapter) {
               this.list.setAdapter(this.componentsAdapter);
            }

            this.componentsAdapter.setViewMode(this.viewMode);
            this.updateGridColumns();
            List<ComponentData> allComponents = this.loadAllComponents();
            List<ComponentData> searched = this.filterBySearch(allComponents);
            ArrayList rows = new ArrayList();
            ArrayList<ComponentData> defaultItems = new ArrayList<>();

            for (ComponentData item : searched) {
               // A null or empty projectId marks a component that is not tied to any project.
               if (item.projectId == null || item.projectId.isEmpty()) {
                  defaultItems.add(item);
               }
            }

            for (ComponentData item : defaultItems) {
               String name = ComponentPickerFragment.displayPath(item, this.getString(R.string.text));
               ArrayList parts =
                        ComponentPickerFragment.splitPath(ComponentPickerFragment.displayPath(item, this.getString(R.string.text)));
               // For example, path "a/b/c" gives title "a/b/c" and subtitle "a/b"; a
               // single-segment path gets an empty subtitle.
               String subtitle = parts.size() <= 1 ? "" : ComponentPickerFragment.joinPath(parts.subList(0, parts.size() - 1));
               rows.add(new ComponentItem(item, name, subtitle));
            }

            HashSet deletedProjectIds = ProjectRepository.getDeletedProjectIds();
            HashMap projectGroups = new HashMap();

            // Group the project components by project, skipping deleted projects
            for (ComponentData component : searched) {
               // Components of projects reported as deleted are left out, so those projects get no
               // folder.
               if (component.projectId != null && !component.projectId.isEmpty() && !deletedProjectIds.contains(component.projectId)) {
                  FolderItem group = (FolderItem) projectGroups.get(component.projectId);
                  if (group == null) {
                     group = FolderItem.forProject(component.projectId);
                     projectGroups.put(component.projectId, group);
                  }

                  // The count feeds the folder's plural subtitle, and lastUsed keeps the newest
                  // lastUsed among the folder's components.
                  ++group.count;
                  group.lastUsed = Math.max(group.lastUsed, component.lastUsed);
               }
            }

            ArrayList<FolderItem> folders = new ArrayList<FolderItem>(projectGroups.values());
            folders.sort(new ComponentComparator(this, 7));

            for (FolderItem group : folders) {
               // Folder rows take the project id, the group's name and a plural subtitle built
               // from the group's count.
               if (group.projectId != null) {
                  rows.add(new ComponentFolderItem(group.projectId, group.name, this.getResources().getQuantityString(R.plurals.n_components, group.count, new Object[]{group.count})));
               }
            }

            this.componentsAdapter.setItems(rows);
            // The empty message shows only when, after search, no project-free components and no
            // project folders remain.
            empty = rows.isEmpty();
            this.emptyText.setText(R.string.msg_components_empty);
            this.emptyText.setVisibility(empty ? 0 : 8);
            this.list.setVisibility(empty ? 8 : 0);
         } else {
            if (this.list.getAdapter() != this.componentsAdapter) {
               this.list.setAdapter(this.componentsAdapter);
            }

            this.componentsAdapter.setViewMode(this.viewMode);
            this.updateGridColumns();
            List<ComponentData> visible = this.loadVisibleComponents();
            visible = this.filterBySearch(visible);
            ArrayList items;
            // Folder grouping applies only while browsing, not on the recent tab or while
            // searching.
            if (this.currentTab != TAB_RECENT && this.searchQuery.isEmpty()) {
               // Show the subfolders of the current path first, then the components directly inside it
               ArrayList currentParts = ComponentPickerFragment.splitPath(this.currentPath);
               // Case-insensitive keys merge folders that differ only in case and list folders
               // alphabetically.
               TreeMap<String, PathGroup> folders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
               HashSet skipIds = new HashSet();
               ArrayList leaves = new ArrayList();

               for (ComponentData comp : visible) {
                  ArrayList parts = ComponentPickerFragment.splitPath(ComponentPickerFragment.displayPath(comp, this.getString(R.string.text)));
                  // Keeps components whose path starts with the current path, compared
                  // case-insensitively; for example, with currentPath "a", "A/b/c" passes and
                  // "x/y" is dropped.
                  if (parts.size() >= currentParts.size() && ComponentPickerFragment.joinPath(parts.subList(0, currentParts.size())).equalsIgnoreCase(ComponentPickerFragment.joinPath(currentParts))) {
                     List relative = parts.subList(currentParts.size(), parts.size());
                     // More than one remaining segment means the component sits in a subfolder:
                     // under "a", "a/b/c" counts toward folder "a/b", while "a/d" is a direct
                     // leaf.
                     if (relative.size() > 1) {
                        String folderName = (String) relative.get(0);
                        String folderPath = this.currentPath.isEmpty()
                                ? folderName
                                : this.currentPath + "/" + folderName;
                        PathGroup wrapper = (PathGroup) folders.get(folderPath);
                        if (wrapper == null) {
                           wrapper = new PathGroup(folderPath, folderName);
                           folders.put(folderPath, wrapper);
                        }

                        ++wrapper.count;
                        // Ids of components counted into folders are collected for the leaf filter
                        // below.
                        if (comp.id != null) {
                           skipIds.add(comp.id);
                        }
                     } else {
                        leaves.add(comp);
                     }
                  }
               }

               // skipIds is handed to the SetFilter that prunes the leaves.
               leaves.removeIf(new SetFilter(skipIds, 1));
               items = new ArrayList(folders.size() + leaves.size());

               for (PathGroup value : folders.values()) {
                  items.add(new ComponentFolderItem(value.path, value.name, this.getResources().getQuantityString(R.plurals.n_components, value.count, new Object[]{value.count})));
               }

               Iterator iterator1 = leaves.iterator();

               while (iterator1.hasNext()) {
                  ComponentData component = (ComponentData) iterator1.next();
                  // Leaves show only their last segment, falling back to the R.string.text string
                  // when the path splits into nothing.
                  String displayName = this.getString(R.string.text);
                  ArrayList nameSegments = ComponentPickerFragment.splitPath(ComponentPickerFragment.displayPath(component, displayName));
                  if (!nameSegments.isEmpty()) {
                     displayName = (String) nameSegments.get(nameSegments.size() - 1);
                  }

                  ArrayList fullName = ComponentPickerFragment.splitPath(ComponentPickerFragment.displayPath(component, this.getString(R.string.text)));
                  if (fullName.size() > 1) {
                     ComponentPickerFragment.joinPath(fullName.subList(0, fullName.size() - 1));
                  }
                  // Leaf subtitles stay empty because the breadcrumbs already show the folder.
                  items.add(new ComponentItem(component, displayName, ""));
               }
            } else {
               // Flat list: the full path is the title and the parent path is the subtitle, as on
               // the all-projects top level.
               items = new ArrayList(visible.size());

               for (ComponentData component : visible) {
                  String title = ComponentPickerFragment.displayPath(component, this.getString(R.string.text));
                  ArrayList fullTitle =
                        ComponentPickerFragment.splitPath(ComponentPickerFragment.displayPath(component, this.getString(R.string.text)));
                  String subtitle = fullTitle.size() <= 1 ? "" : ComponentPickerFragment.joinPath(fullTitle.subList(0, fullTitle.size() - 1));
                  items.add(new ComponentItem(component, title, subtitle));
               }
            }

            this.componentsAdapter.setItems(items);
            empty = items.isEmpty();

            // Each tab has its own empty message; the all-projects tab inside a project uses the
            // generic one.
            if (this.currentTab == TAB_RECENT) {
               emptyMsg = R.string.msg_recent_styles_empty;
            } else if (this.currentTab == TAB_THIS_PROJECT) {
               emptyMsg = R.string.msg_user_styles_empty;
            } else {
               emptyMsg = R.string.msg_components_empty;
            }
           this.emptyText.setText(emptyMsg);
           this.emptyText.setVisibility(empty ? 0 : 8);
           this.list.setVisibility(empty ? 8 :0);
         }

      }
   }

   /**
    * Cancels the pending width post, detaches the adapters and their listeners, releases the tab
    * controller and the style table, and nulls the view fields so that refreshView's guard stops
    * later calls.
    */
   @Override
   public final void onDestroyView() {
      if (this.list != null) {
         this.list.removeCallbacks(this.gridWidthUpdater);
         this.list.setAdapter(null);
      }

      if (this.stylesAdapter != null) {
         this.stylesAdapter.listener = null;
      }

      if (this.componentsAdapter != null) {
         this.componentsAdapter.selectionListener = null;
      }

      if (this.projectTabs != null) {
         this.projectTabs.release();
         this.projectTabs = null;
      }

      if (this.styleTable != null) {
         // Clears the buffer callback, which was built with this fragment, before detaching the
         // node.
         this.styleTable.bufferCallback = null;
         this.styleTable.detach();
         this.styleTable = null;
      }

      this.tabLayout = null;
      this.emptyText = null;
      this.searchCard = null;
      this.breadcrumbContainer = null;
      this.breadcrumbRow = null;
      this.folderBackButton = null;
      this.gridOptionsButton = null;
      this.list = null;
      this.stylesAdapter = null;
      this.componentsAdapter = null;
      super.onDestroyView();
   }

   @Override
   public final int getLayoutResId() {
      return R.layout.fragment_component_picker;
   }

   /**
    * Inside an opened project the title is the project's name; otherwise it is the fixed
    * R.string.text string.
    */
   @Override
   public final String getTitle() {
      String title;
      if (this.currentTab == TAB_ALL_PROJECTS && this.selectedGroup != null) {
         title = this.selectedGroup.name;
      } else {
         title = this.getString(R.string.text);
      }

      return title;
   }

   @Override
   public final void onSizeChanged(int size, int maxSize) {
      this.refreshView();
   }

   @Override
   public final void onStart() {
      // onResume registers with ProjectRepository so project changes refresh the title and list.
      // onPause removes the registration.
      super.onStart();
      this.refreshView();
   }

   @Override
   public final void onResume() {
      super.onResume();
      ProjectRepository.addListener(this);
   }

   /**
    * Both project callbacks redraw the title first and then the list, since an event can change an
    * opened project's name and its listed components.
    */
   @Override
   public final void onResult(ProjectInfo info) {
      this.refreshTitle();
      this.refreshView();
   }

   @Override
   public final void onCancel() {
      this.refreshTitle();
      this.refreshView();
   }

   @Override
   public final void onPause() {
      // Undoes the registration made in onResume.
      ProjectRepository.listeners.remove(this);
      super.onPause();
   }

   /**
    * Everything below needs an image loader from the editor activity or the native editor. Without
    * one, no adapters are created and refreshView does nothing because list stays null.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.landscapeMode = this.getResources().getBoolean(R.bool.landscape_mode);
      EditorActivity editorActivity = this.getEditorActivity();
      NativeEditor nativeEditor = this.getNativeEditor();
      ImageLoader loader = null;
      if (editorActivity != null) {
         loader = editorActivity.getEditorHelper();
      } else if (nativeEditor != null) {
         loader = new ImageLoader(this.requireContext(), nativeEditor);
      }

      if (loader != null) {
         if (nativeEditor != null) {
            // The style table exists only with a native editor; its buffer callback is built with
            // the same arguments as gridWidthUpdater.
            this.styleTable = new EditorControlNode(18);
            this.styleTable.attach(nativeEditor, 24, 0);
            this.styleTable.bufferCallback = new ActionListener(24, this);
         }

         this.stylesAdapter = new StyleAdapter(this.requireContext(), loader);
         this.stylesAdapter.listener = new CallbackDispatcher(23, this);
         this.componentsAdapter = new ComponentAdapter(this.requireContext(), loader);
         // Subtitles are turned on, with a rebind, so component rows can show their parent path.
         if (!this.componentsAdapter.subtitlesEnabled) {
            this.componentsAdapter.subtitlesEnabled = true;
            this.componentsAdapter.notifyDataSetChanged();
         }
         this.componentsAdapter.selectionListener = new EntryFunction(23, this);
         this.emptyText = view.findViewById(R.id.empty_text);
         this.searchCard = view.findViewById(R.id.search_card);
         this.breadcrumbContainer = view.findViewById(R.id.breadcrumb_container);
         this.breadcrumbRow = view.findViewById(R.id.breadcrumb_row);
         this.folderBackButton = view.findViewById(R.id.btn_folder_back);
         this.folderBackButton.setOnClickListener(new ButtonClickListener(this, 0));
         this.gridOptionsButton = view.findViewById(R.id.btn_grid_options);
         this.gridOptionsButton.setOnClickListener(new ButtonClickListener(this, 1));
         this.list = view.findViewById(R.id.list);
         // Item animations are turned off, so refreshes swap content without animating.
         this.list.setItemAnimator(null);
         SearchBar searchBar = new SearchBar();
         searchBar.attach(view, new InsetsListener(this, 0), null);
         AppPreferences prefs = AppPreferences.INSTANCE;
         // Saved type filter: only 1, 2 or 3 are kept, and any other value becomes 0.
         int savedFilter = prefs.getInt(3004, 0);
         this.componentType = savedFilter != 1 && savedFilter != 2 && savedFilter != 3 ? 0 : savedFilter;
         this.viewMode = prefs.getInt(3005, 0) == 1 ? 1 : 0;
         // A saved column count outside 1 to 5 resets to 3.
         int savedCols = prefs.getInt(3006, 3);
         this.gridColumns = savedCols >= 1 && savedCols <= 5 ? savedCols : 3;
         this.tabLayout = view.findViewById(R.id.tabs);
         this.addTab(0, R.string.default_, R.drawable.ic_dataset);
         this.addTab(1, R.string.recently_used, R.drawable.ic_history);
         this.addTab(2, R.string.this_project, R.drawable.ic_folder);
         this.addTab(3, R.string.all_projects, R.drawable.ic_widgets);
         this.projectTabs = new ProjectsTabController(this.tabLayout);
         // Registers tab position 3 as the premium tab under the key "text_styles_all_projects".
         this.projectTabs.addPremiumTab("text_styles_all_projects", 3, R.string.all_projects, R.drawable.ic_widgets);
         // The flag keeps the same controller from being registered with BillingHelper twice.
         if (!this.projectTabs.billingRegistered) {
            this.projectTabs.billingRegistered = true;
            BillingHelper.INSTANCE.addListener(this.projectTabs);
         }
         this.tabLayout.addOnTabSelectedListener(new ListenerDispatcher(5, this));
         int savedTab = prefs.getInt(3008, 0);
         if (savedTab != 1 && savedTab != 2 && savedTab != 3) {
            savedTab = 0;
         }

         // A saved all-projects tab falls back to the this-project tab when pro status is not
         // active.
         if (savedTab == 3) {
            if (!NativePremiumAccessManager.isProActive()) {
               savedTab = 2;
            }
         }

         this.currentTab = savedTab;
         int idx;
         // Maps the stored tab to its index; the tabs were added in constant order, so each index
         // equals its constant.
         switch (this.currentTab) {
            case 1:
               idx = 1;
               break;
            case 2:
               idx = 2;
               break;
            case 3:
               idx = 3;
               break;
            default:
               idx = 0;
         }

         TabLayout.Tab tabAt = this.tabLayout.getTabAt(idx);
         if (tabAt != null) {
            // Selection happens after the tab listener is added, so the listener is notified of
            // the restored tab before refreshView draws it.
            tabAt.select();
         }

         this.refreshView();
      }
   }
}
