/*
 * Binds the folder and project rows of the projects grid and sends row clicks to the projects
 * fragment, which owns the list contents and the selection. onBindViewHolder picks a layout by
 * view type and sizes the thumbnail square to columnCount. It builds the title and an optional
 * date and size subtitle from FilterSettings. Folder rows take their totals from the item's
 * RemoteRef, while project rows load their thumbnail asynchronously. onRowClicked opens or selects
 * depending on whether anything is already selected; it changes the selection only through the
 * fragment's toggle methods and never edits the sets itself.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.files.FileUtils;
import com.obritra.main.ProjectsFragment;
import com.obritra.project.ProjectRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.picquantmedia.grafika.R;

/**
 * The rows of the projects screen (ProjectKey: kind 0 a folder, 1 a project), shown in a grid.
 * The fragment fills displayItems and dispatches the changes itself. A click opens the project or
 * the folder, or, while anything is selected, flips the row's selection; a long click always flips
 * it. Projects in the recently deleted view cannot be opened, only selected.
 */
public final class ProjectsAdapter extends RecyclerView.Adapter<ProjectsAdapter.RowHolder> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * While this is null every click is ignored and returns false, so a long click is left
     * unconsumed.
     */
    public ProjectsFragment fragment;
    public final ArrayList displayItems = new ArrayList();
    /** Folder id to its totals (RemoteRef). */
    public Map thumbnails = Collections.EMPTY_MAP;
    /**
     * onBindViewHolder marks rows activated from these two sets, and selectionCount sums them, so
     * one selected folder is enough to turn project clicks into selection.
     */
    public final HashSet selectedProjectIds = new HashSet();
    public final HashSet selectedFolderIds = new HashSet();
    /** The width of one grid cell in pixels; thumbnails are square. */
    public int columnCount;
    /** What each cell shows besides its thumbnail: title, date and size. */
    public FilterSettings settings;

    public ProjectsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * item is the ProjectKey last bound; the click listeners and the thumbnail callback read it
     * when they fire instead of capturing a position, so they follow rebinding.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnailView;
        public final TextView titleView;
        public final TextView subtitleView;
        public ProjectKey item;

        public RowHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.image_thumbnail);
            titleView = view.findViewById(R.id.label_title);
            subtitleView = view.findViewById(R.id.label_subtitle);
        }
    }

    @Override
    public final int getItemCount() {
        return displayItems.size();
    }

    /**
     * The ProjectKey kind is the view type, so onCreateViewHolder gets 0 for a folder and 1 for a
     * project.
     */
    @Override
    public final int getItemViewType(int position) {
        return ((ProjectKey) displayItems.get(position)).kind;
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than 0 gets the project layout.
        View view = inflater.inflate(viewType == 0 ? R.layout.item_project_folder : R.layout.item_project, parent, false);
        RowHolder holder = new RowHolder(view);
        // Both listeners go through onRowClicked; for the long click its return value tells the
        // view whether the press was consumed.
        view.setOnClickListener(v -> onRowClicked(holder, false));
        view.setOnLongClickListener(v -> onRowClicked(holder, true));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        ProjectKey item = (ProjectKey) displayItems.get(position);
        holder.item = item;
        // Zero or less keeps the layout's own thumbnail size; for example, columnCount 240 makes a
        // 240 by 240 pixel thumbnail.
        if (columnCount > 0) {
            ViewGroup.LayoutParams params = holder.thumbnailView.getLayoutParams();
            params.width = columnCount;
            params.height = columnCount;
            holder.thumbnailView.setLayoutParams(params);
        }
        FilterSettings settings = this.settings;
        // Without settings the title shows and date and size stay hidden; with settings each flag
        // is used as it is.
        boolean showTitle = settings == null || settings.showTitle;
        boolean showDate = settings != null && settings.showDate;
        boolean showSize = settings != null && settings.showSize;
        String title;
        long time;
        long size;
        boolean selected;
        if (item.kind == 0) {
            ModelState folder = item.folder;
            // A folder without totals falls back to RemoteRef.NONE, so latest and total are read
            // with no null check.
            RemoteRef totals = item.owner != null ? item.owner : RemoteRef.NONE;
            title = folder != null ? folder.title : null;
            time = totals.latest;
            size = totals.total;
            // Folder selection is keyed by the folder's requestId, and a null folder is never
            // shown as selected.
            selected = folder != null && selectedFolderIds.contains(folder.requestId);
            holder.thumbnailView.setImageResource(R.drawable.ic_folder);
            // Folders always show their name.
            showTitle = true;
        } else {
            ProjectInfo project = item.project;
            title = project.name;
            time = project.timestamp;
            size = project.size;
            selected = selectedProjectIds.contains(project.id);
            // Clearing first stops a recycled row from showing the previous project's thumbnail
            // until the new one arrives.
            holder.thumbnailView.setImageDrawable(null);
            String id = project.id;
            ProjectRepository.getThumbnail(bitmap -> {
                // The row may have been rebound to another project meanwhile.
                ProjectKey bound = holder.item;
                if (bound != null && bound.project != null && TextUtils.equals(bound.project.id, id)) {
                    holder.thumbnailView.setImageBitmap((Bitmap) bitmap);
                }
            }, context, id);
        }
        holder.titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        holder.titleView.setText(title == null ? "" : title);
        ArrayList parts = new ArrayList(2);
        // A time of zero or less counts as unknown and is left out, while a size is shown even
        // when it is zero; if neither part is added, the subtitle is hidden.
        if (showDate && time > 0) {
            parts.add(DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
        }
        if (showSize) {
            parts.add(FileUtils.formatByteCount(size));
        }
        holder.subtitleView.setVisibility(parts.isEmpty() ? View.GONE : View.VISIBLE);
        holder.subtitleView.setText(TextUtils.join(" · ", parts));
        holder.itemView.setActivated(selected);
    }

    private boolean onRowClicked(RowHolder holder, boolean longClick) {
        ProjectKey item = holder.item;
        ProjectsFragment fragment = this.fragment;
        if (item == null || fragment == null) {
            return false;
        }
        // A long click always selects, and a short click selects once anything is selected; with
        // one folder selected, a short click on a project toggles that project instead of opening
        // it.
        boolean selecting = longClick || selectionCount() > 0;
        if (item.kind == 0) {
            if (selecting) {
                fragment.toggleFolderSelection(item.folder);
            } else {
                // Into the folder, the way the back button goes out of it.
                fragment.currentFolder = item.folder;
                fragment.setToolbarMode(2);
                fragment.updateBreadcrumbs();
                fragment.refreshList();
            }
        } else if (selecting || fragment.viewMode == ProjectsFragment.VIEW_MODE_RECENTLY_DELETED) {
            fragment.toggleProjectSelection(item.project.id);
        } else if (fragment.getActivity() != null) {
            PremiumInterstitial.showEditorIfFirstOpen(fragment.getActivity(), new TaskRunnable3(11, item.project.id, fragment));
        }
        return true;
    }

    /**
     * Scans displayItems for the project row with this id, giving -1 when no project row has it.
     */
    public final int positionOfProject(String projectId) {
        for (int i = 0; i < displayItems.size(); i++) {
            ProjectKey item = (ProjectKey) displayItems.get(i);
            if (item.kind == 1 && item.project != null && TextUtils.equals(item.project.id, projectId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans for the folder row whose requestId equals folderId, giving -1 when there is none.
     */
    public final int positionOfFolder(UUID folderId) {
        for (int i = 0; i < displayItems.size(); i++) {
            ProjectKey item = (ProjectKey) displayItems.get(i);
            if (item.kind == 0 && item.folder != null && Objects.equals(item.folder.requestId, folderId)) {
                return i;
            }
        }
        return -1;
    }

    public final void notifyItemChangedAt(int position) {
        notifyItemChanged(position);
    }

    public final int selectionCount() {
        return selectedProjectIds.size() + selectedFolderIds.size();
    }

    /** Rebinds every row after the selection changed as a whole. */
    public final void refreshSelection() {
        // Rebinds only the current rows, each recomputing its activated state from the selection
        // sets.
        notifyItemRangeChanged(0, displayItems.size());
    }
}
