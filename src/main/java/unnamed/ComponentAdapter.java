/*
 * Binds folder and component items to RecyclerView rows in list mode or grid mode, with a separate
 * full-width row for components when fullWidth is set. getItemViewType picks one of five view
 * types from the item class, viewMode and fullWidth. onCreateViewHolder inflates the matching
 * layout, sizes grid cells and attaches click and long-click listeners. onBindViewHolder fills
 * titles and subtitles and asks imageLoader for component thumbnails keyed by UUID and revision.
 * onViewRecycled cancels the thumbnail load of a recycled component row, and viewMode, itemSize
 * and fullWidth are read afresh each time rows are created or bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.UUID;

import org.picquantmedia.grafika.R;

public final class ComponentAdapter extends BaseListAdapter {
    public int viewMode = 0;
    /**
     * Side length in pixels of a grid cell. The default -2 equals
     * ViewGroup.LayoutParams.WRAP_CONTENT, which applyThumbnailSize passes straight into the
     * cell's layout params.
     */
    public int itemSize = -2;
    public final LayoutInflater inflater;
    public final ImageLoader imageLoader;
    public ActivityResultCallback selectionListener;
    public boolean fullWidth;
    public int spanCount;
    public boolean subtitlesEnabled;

    public ComponentAdapter(Context context, ImageLoader thumbnailLoader) {
        super(new EqualityChecker(6));
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = thumbnailLoader;
    }

    @Override
    public final int getItemViewType(int pos) {
        ListItem listItem = (ListItem) getItem(pos);
        if (listItem instanceof ComponentFolderItem) {
            // fullWidth is not consulted for folders, so folders keep their list or grid type even
            // when components are full width.
            return viewMode == 1 ? 3 : 1; // 3 = grid folder, 1 = list folder
        } else {
            if(fullWidth) return 5;
            return viewMode == 1 ? 4 : 2; // 4 = grid component, 2 = list component
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = this.inflater;

        BaseViewHolder holder;

        // Both folder types share FolderViewHolder; only the grid type gets a square cell.
        if (viewType == 1 || viewType == 3) {
            // Folder ViewHolder
            int layoutRes = viewType == 3 ? R.layout.item_component_grid : R.layout.item_component;
            View folderView = inflater.inflate(layoutRes, parent, false);
            FolderViewHolder folderHolder = new FolderViewHolder(folderView);
            if (viewType == 3) applyThumbnailSize(folderView, folderHolder.iconView);
            folderHolder.clickTarget.setOnClickListener(new ItemClickListener(2, this, folderHolder));
            folderHolder.clickTarget.setOnLongClickListener(new ItemLongClickListener(0, this, folderHolder));
            holder = folderHolder;
        } else {
            int layoutRes = R.layout.item_component;
            if(viewType == 5) {
                layoutRes = R.layout.item_text_component_style;
            } else if (viewType == 4) {
                layoutRes = R.layout.item_component_grid;
            }
            View componentView = inflater.inflate(layoutRes, parent, false);
            ComponentViewHolder componentHolder = new ComponentViewHolder(componentView);
            ImageView thumbnailView = componentHolder.thumbnailView;
            // Type 2 keeps the item_component layout's own size, type 4 is squared, and type 5 is
            // stretched to the parent's width.
            if (viewType == 4) {
                applyThumbnailSize(componentView, thumbnailView);
            } else if(viewType == 5) {
                // Full-width rows stretch to the parent's width
                ViewGroup.LayoutParams params = componentView.getLayoutParams();
                if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    componentView.setLayoutParams(params);
                }
            }
            Context context = parent.getContext();
            // Full-width rows draw a CheckerboardDrawable under the ThumbnailDrawable through a
            // LayerDrawable, whose first layer is at the bottom. Other rows get the
            // ThumbnailDrawable alone as their background.
            Drawable thumbnailDrawable = viewType == 5 ? new LayerDrawable(new Drawable[] {new CheckerboardDrawable(context),new ThumbnailDrawable(context)}): new ThumbnailDrawable(context);
            thumbnailView.setBackground(thumbnailDrawable);
            // Hide the optional overlay and badge views.
            if (componentHolder.overlayView != null) componentHolder.overlayView.setVisibility(View.GONE);
            if (componentHolder.badgeView != null) componentHolder.badgeView.setVisibility(View.GONE);

            componentHolder.clickTarget.setOnClickListener(new ItemClickListener(3, this, componentHolder));
            componentHolder.clickTarget.setOnLongClickListener(new ItemLongClickListener(1, this, componentHolder));

            holder = componentHolder;
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int pos) {
        ListItem listItem = (ListItem) getItem(pos);

        if (holder instanceof FolderViewHolder) {
            FolderViewHolder folderHolder = (FolderViewHolder) holder;
            TextView subtitleView = folderHolder.subtitleView;
            ImageView iconView = folderHolder.iconView;
            if (listItem instanceof ComponentFolderItem) {
                ComponentFolderItem folderItem = (ComponentFolderItem) listItem;
                String folderSubtitle = folderItem.subtitle;
                if (iconView != null) {
                    // The background is cleared so a folder shows only the ic_folder icon.
                    iconView.setBackground(null);
                    iconView.setImageResource(R.drawable.ic_folder);
                }
                folderHolder.titleView.setText(folderItem.title);
                subtitleView.setText(folderSubtitle);
                // An empty subtitle collapses its view with GONE, so the title gets the space.
                subtitleView.setVisibility(folderSubtitle.isEmpty() ? View.GONE : View.VISIBLE);
                // Resized on every bind in grid mode, so a changed itemSize reaches rows that were
                // already created.
                if (viewMode == 1) {
                    applyThumbnailSize(folderHolder.itemView, iconView);
                }
                return;
            }
        }

        if (holder instanceof ComponentViewHolder) {
            ComponentViewHolder componentHolder = (ComponentViewHolder) holder;
            ImageView thumbnailView = componentHolder.thumbnailView;
            View itemView = componentHolder.itemView;
            TextView subtitleView = componentHolder.subtitleView;
            if (listItem instanceof ComponentItem) {
                ComponentItem componentItem = (ComponentItem) listItem;
                String subtitle = componentItem.subtitle;
                ComponentData componentData = componentItem.data;

                TextView titleView = componentHolder.titleView;
                if(titleView != null) titleView.setText(componentItem.title);

                if (subtitleView != null) {
                    subtitleView.setText(subtitle);
                    subtitleView.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
                }

                // Grid sizing and full-width stretching exclude each other: with fullWidth set,
                // the cell keeps a parent-wide width instead of the square size.
                if (this.viewMode == 1 && !fullWidth) {
                    applyThumbnailSize(itemView, thumbnailView);
                }
                if(fullWidth) {
                    ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                    if(layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        itemView.setLayoutParams(layoutParams);
                    }
                }

                // A null uuid, or one that UUID.fromString rejects, leaves realId null, which
                // shows ic_widgets instead of a loaded thumbnail.
                UUID realId = null;
                try {
                    String uuidString = componentData.uuid;
                    if (uuidString != null) {
                        realId = UUID.fromString(uuidString);
                    }
                } catch (IllegalArgumentException e) {
                    // A malformed id falls back to the placeholder icon below.
                }
                if (realId != null) {
                    // Full-width rows call the five-argument load. Other rows also pass a square
                    // IntPair with imageLoader.thumbnailSize on each side.
                    if (fullWidth) {
                        imageLoader.load(4, realId, componentData.revision, componentHolder.thumbnailView, false);
                    } else {
                        imageLoader.load(4, realId, componentData.revision, componentHolder.thumbnailView, true, new IntPair(this.imageLoader.thumbnailSize, this.imageLoader.thumbnailSize), null);
                    }
                } else {
                    thumbnailView.setImageResource(R.drawable.ic_widgets);
                }
            }
        }
    }

    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        // Only component rows start loads in onBindViewHolder, so folder holders need nothing
        // here.
        if (holder instanceof ComponentViewHolder) {
            ComponentViewHolder componentHolder = (ComponentViewHolder) holder;
            imageLoader.cancel(componentHolder.thumbnailView);
        }
    }

    public final void setViewMode(int mode) {
        // Allow switching between list (0) and grid (1)
        int newMode = mode == 1 ? 1 : 0;
        if (this.viewMode != newMode) {
            this.viewMode = newMode;
            notifyDataSetChanged();
        }
    }

    /**
     * Makes itemView an itemSize-by-itemSize cell and scales the thumbnail to 42% of the cell
     * minus 6 dp padding per side, clamped to 28..88 dp. Example at density 2 with itemSize 300:
     * padding 12, inner 276, preferred round(115.92) = 116, bounds 56..176, so 116 px. With the
     * default itemSize -2, the cell is WRAP_CONTENT, inner clamps to 1, preferred rounds to 0, and
     * the 56 px minimum applies.
     */
    public final void applyThumbnailSize(View itemView, ImageView thumbnailView) {
        // Square cell of itemSize
        itemView.setLayoutParams(new RecyclerView.LayoutParams(itemSize, itemSize));

        // The cell's layout params are set before this check, so a null thumbnail still gets a
        // square cell.
        if (thumbnailView == null) return;

        DisplayMetrics metrics = thumbnailView.getResources().getDisplayMetrics();
        float density = metrics.density;

        int baseSize = Math.max(1, itemSize);
        int paddingPx = Math.round(6 * density);
        int innerSize = Math.max(1, baseSize - (paddingPx * 2));

        int preferredSize = Math.round(innerSize * 0.42f);
        int minSizePx = Math.round(28 * density);
        int maxSizePx = Math.round(88 * density);
        int finalSize = Math.min(Math.max(minSizePx, preferredSize), maxSizePx);

        ViewGroup.LayoutParams params = thumbnailView.getLayoutParams();
        params.width = finalSize;
        params.height = finalSize;
        thumbnailView.setLayoutParams(params);
    }
}
