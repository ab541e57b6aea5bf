/*
 * Shows a flat list of ContourItem layers as Material cards, each row indented by its depth and
 * sized to the width stored on the item. The constructor resolves theme colours, row dimensions
 * and type icons once. onCreateViewHolder inflates a row and wires its buttons to listeners that
 * carry this adapter, the holder and an action code. bindItem reads the layer's name, lock and
 * selection state and several numbered fields straight from the contour's buffer, and picks
 * colours and icons from them. Thumbnails go through the ImageLoader, deferred until the preview
 * has its final width, and the load is cancelled when a row is recycled.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.picquantmedia.grafika.R;

public final class LayerListAdapter extends DiffListAdapter {
    /**
     * Payload marker: a partial bind carrying it recomputes the row layout and reloads the
     * thumbnail, skipping colours, buttons, title and icons.
     */
    public static final Object PAYLOAD_CHANGE_MARKER = new Object();
    /**
     * Card backgrounds: highlight when the list item is selected, active when only the contour
     * reports selected, normal otherwise.
     */
    public final int cardColorActive;
    public final int cardColorHighlight;
    public final int cardColorNormal;
    public final Context context;
    public final Drawable ellipseIcon;
    public final Drawable folderIcon;
    public HostHolder hostHolder;
    public final Drawable maskIcon;
    public final Drawable frameIcon;
    /**
     * Start margin added per depth level; bindItem also subtracts it per level from the usable
     * width, so deeper rows indent and narrow together.
     */
    public final int itemDepthMargin;
    public final int itemHorizontalMargin;
    /**
     * Bounds on the row width computed in bindItem.
     */
    public final int itemMaxWidth;
    public final int itemMinWidth;
    public final LayoutInflater inflater;
    public final Drawable rectangleIcon;
    public final Drawable shapeIcon;
    public final Drawable splineIcon;
    public final Drawable textIcon;
    public final ImageLoader thumbnailLoader;
    /**
     * Subtracted from the row width to get the preview image width.
     */
    public final int previewWidthDifference;

    public LayerListAdapter(Context context, ImageLoader imageLoader) {
        super(new EqualityChecker(16));
        this.context = context;
        this.thumbnailLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
        Resources.Theme theme = context.getTheme();
        Resources resources = context.getResources();
        this.cardColorNormal = AndroidUtils.resolveThemeAttribute(theme, R.attr.colorSurfaceContainerLowest);
        this.cardColorActive = AndroidUtils.resolveThemeAttribute(theme, R.attr.colorSurfaceContainerHighest);
        this.cardColorHighlight = AndroidUtils.resolveThemeAttribute(theme, R.attr.colorSurfaceContainer);
        this.itemMinWidth = resources.getDimensionPixelSize(R.dimen.layer_item_min_width);
        this.itemMaxWidth = resources.getDimensionPixelSize(R.dimen.layer_item_max_width);
        this.itemHorizontalMargin = resources.getDimensionPixelOffset(R.dimen.layer_item_horizontal_margin);
        this.itemDepthMargin = resources.getDimensionPixelOffset(R.dimen.layer_item_margin_per_depth);
        this.previewWidthDifference = resources.getDimensionPixelOffset(R.dimen.layer_item_preview_width_difference);
        // The mask badge uses the 12 size and every type icon uses the 16 size. Bounds are set
        // once here because the same drawable instances are placed in every row, and a missing
        // drawable leaves its field null.
        int dimensionPixelSize = AndroidUtils.dimensionToPixels(resources, 16.0f);
        int dimensionPixelSize2 = AndroidUtils.dimensionToPixels(resources, 12.0f);
        Drawable drawable = context.getDrawable(R.drawable.ic_mask);
        if (drawable != null) {
            drawable.setBounds(0, 0, dimensionPixelSize2, dimensionPixelSize2);
        }
        this.maskIcon = drawable;
        Drawable drawable2 = context.getDrawable(R.drawable.ic_frame);
        if (drawable2 != null) {
            drawable2.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
        this.frameIcon = drawable2;
        Drawable drawable3 = context.getDrawable(R.drawable.ic_folder);
        if (drawable3 != null) {
            drawable3.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
        this.folderIcon = drawable3;
        Drawable drawable4 = context.getDrawable(R.drawable.ic_text_fields);
        if (drawable4 != null) {
            drawable4.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
        this.textIcon = drawable4;
        Drawable drawable5 = context.getDrawable(R.drawable.ic_spline);
        if (drawable5 != null) {
            drawable5.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
        this.splineIcon = drawable5;
        Drawable drawable6 = context.getDrawable(R.drawable.ic_rectangle_stroke);
        if (drawable6 != null) {
            drawable6.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
        this.rectangleIcon = drawable6;
        Drawable drawable7 = context.getDrawable(R.drawable.ic_ellipse_outlined);
        if (drawable7 != null) {
            drawable7.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
        this.ellipseIcon = drawable7;
        Drawable drawable8 = context.getDrawable(R.drawable.ic_shape);
        if (drawable8 != null) {
            drawable8.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        }
        this.shapeIcon = drawable8;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        bindItem((LayerViewHolder) baseViewHolder, position, (List) null);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List list) {
        bindItem((LayerViewHolder) baseViewHolder, position, list);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row's child views are looked up once here and stored on the holder for bindItem.
        LayerViewHolder holder = new LayerViewHolder(this.inflater.inflate(R.layout.item_layer, viewGroup, false));
        holder.card = (MaterialCardView) holder.itemView;
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_drag);
        holder.actionButton = (MaterialButton) holder.itemView.findViewById(R.id.btn_lock);
        holder.icon = (ImageView) holder.itemView.findViewById(R.id.item_view);
        holder.secondaryButton = (MaterialButton) holder.itemView.findViewById(R.id.btn_hide);
        holder.titleView = (TextView) holder.itemView.findViewById(R.id.title);
        holder.cancelButton = (MaterialButton) holder.itemView.findViewById(R.id.btn_more);
        holder.deleteButton = (MaterialButton) holder.itemView.findViewById(R.id.btn_expand);
        holder.overflowIcon = (ImageView) holder.itemView.findViewById(R.id.icon);
        holder.thumbnail = (ImageView) holder.itemView.findViewById(R.id.icon_mask);
        // Each LayerItemClickListener gets this adapter, the holder and a distinct code: 0
        // btn_lock, 1 btn_hide, 2 the whole row, 3 btn_more, 4 btn_expand; the long click uses 5
        // on LongClickHandler.
        holder.actionButton.setOnClickListener(new LayerItemClickListener(this, holder, 0));
        holder.secondaryButton.setOnClickListener(new LayerItemClickListener(this, holder, 1));
        // Only the drag handle gets a touch listener, so it needs no field on the holder.
        imageView.setOnTouchListener(new EditorTouchListener(this, holder));
        holder.itemView.setOnClickListener(new LayerItemClickListener(this, holder, 2));
        holder.itemView.setOnLongClickListener(new LongClickHandler(this, holder, 5));
        holder.cancelButton.setOnClickListener(new LayerItemClickListener(this, holder, 3));
        holder.deleteButton.setOnClickListener(new LayerItemClickListener(this, holder, 4));
        // Each row's preview gets its own ThumbnailDrawable background, while the mask badge
        // drawable is shared and only its visibility changes when bound.
        holder.icon.setBackground(new ThumbnailDrawable(this.context));
        holder.thumbnail.setImageDrawable(this.maskIcon);
        return holder;
    }

    @Override
    public final void onViewRecycled(BaseViewHolder baseViewHolder) {
        LayerViewHolder holder = (LayerViewHolder) baseViewHolder;
        // Clears the bound item and cancels loader work for the preview view, since the holder
        // will next show a different item.
        holder.menuHelper = null;
        this.thumbnailLoader.cancel(holder.icon);
    }

    /**
     * Returns fresh ContourItem objects copying all five fields, so a caller can change expanded,
     * selected, width or depth without altering the objects the adapter holds. The contour
     * reference is shared, and an empty list gives an empty copy.
     */
    public final ArrayList copyItems() {
        List<ContourItem> items = (List) getCurrentList();
        ArrayList copies = new ArrayList(items.size());
        for (ContourItem item : items) {
            ContourItem copy = new ContourItem();
            copy.contour = item.contour;
            copy.expanded = item.expanded;
            copy.selected = item.selected;
            copy.availableWidth = item.availableWidth;
            copy.depth = item.depth;
            copies.add(copy);
        }
        return copies;
    }

    /**
     * The actions of one layer in a menu at anchor; the chosen LayerAction goes to the host
     * (ProjectActionCallback kind 6).
     */
    public final void showItemMenu(View anchor, ContourItem item) {
        LayerAction[] actions = {LayerAction.RENAME, LayerAction.DUPLICATE, LayerAction.DELETE,
                LayerAction.MOVE_SELECTION_INTO_GROUP, LayerAction.MOVE_TO_TOP, LayerAction.MOVE_TO_BOTTOM};
        int[] labels = {R.string.rename, R.string.duplicate, R.string.delete,
                R.string.move_selection_into_group, R.string.move_to_top, R.string.move_to_bottom};
        // Labels and actions pair by index, so the two arrays must keep the same order and length.
        ArrayList<IconMenuEntry> entries = new ArrayList<>(actions.length);
        for (int i = 0; i < actions.length; i++) {
            entries.add(new IconMenuEntry(this.context.getString(labels[i]), actions[i], 0, 0, true));
        }
        AndroidUtils.showCheckablePopupMenu(anchor, Gravity.TOP | Gravity.START, entries, new ProjectActionCallback(6, this, item));
    }

    public final void loadThumbnail(LayerViewHolder holder, ContourItem item) {
        ContourId contour = item.contour;
        ImageView imageView = holder.icon;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Loads now only when the preview has a height and either has no fixed width (param 0 or
        // below) or already has the width bindItem set; otherwise the listener below retries after
        // layout.
        if ((layoutParams.width <= 0 || imageView.getWidth() == layoutParams.width) && imageView.getHeight() > 0) {
            UUID fromContour = EditorControlNode.readUuid(contour);
            // Field 28 is read as a long and passed to the loader as the version; an absent field
            // gives 0.
            int offset = contour.fieldOffset(28);
            long versionNumber = offset != 0 ? contour.buffer.getLong(offset + contour.bufferPosition) : 0L;
            this.thumbnailLoader.load(1, fromContour, versionNumber, imageView, true);
            return;
        }
        // Wait until the preview has its final size before loading.
        imageView.addOnLayoutChangeListener(new ThumbnailLayoutListener(this, imageView, holder, item));
    }

    /**
     * Full and partial binds both start by sizing the row, and the payload check comes after, so a
     * marker-only bind still applies depth and width changes.
     */
    public final void bindItem(LayerViewHolder holder, int position, List list) {
        ContourItem item = (ContourItem) getItem(position);
        holder.menuHelper = item;
        MaterialCardView materialCardView = holder.card;
        View view = holder.deleteButton;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        int depth = item.depth;
        ContourId contourId = item.contour;
        int depthMargin = this.itemDepthMargin;
        int horizontalMargin = this.itemHorizontalMargin;
        params.setMarginStart((depth * depthMargin) + horizontalMargin);
        // Example: depth 2, depth margin 16, horizontal margin 8 and availableWidth 400 give a
        // start margin of 40 and a width of max(400-16-32, itemMinWidth)=352, then capped at
        // itemMaxWidth. The cap is applied last, so it wins if the two bounds cross.
        int max = Math.max((item.availableWidth - (horizontalMargin * 2)) - (item.depth * depthMargin), this.itemMinWidth);
        params.width = Math.min(this.itemMaxWidth, max);
        holder.itemView.setLayoutParams(params);
        ImageView imageView = holder.icon;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The preview width tracks the row width and stays at least 1, and loadThumbnail compares
        // the view's actual width against this value.
        layoutParams.width = Math.max(1, params.width - this.previewWidthDifference);
        imageView.setLayoutParams(layoutParams);
        if (list != null && list.contains(PAYLOAD_CHANGE_MARKER)) {
            loadThumbnail(holder, item);
            return;
        }
        // The list item's own selection takes priority over the contour's selected state.
        if (item.selected) {
            materialCardView.setCardBackgroundColor(this.cardColorHighlight);
        } else if (contourId.isSelected()) {
            materialCardView.setCardBackgroundColor(this.cardColorActive);
        } else {
            materialCardView.setCardBackgroundColor(this.cardColorNormal);
        }
        holder.actionButton.setActivated(contourId.isLocked());
        loadThumbnail(holder, item);
        // Table fields are read directly; an offset of 0 means the field is absent.
        int hiddenOffset = contourId.fieldOffset(10);
        // The hide button is activated only when field 10 is present and its byte is 0; an absent
        // field leaves it not activated.
        holder.secondaryButton.setActivated(!(hiddenOffset == 0 || contourId.buffer.get(hiddenOffset + contourId.bufferPosition) != 0));
        holder.titleView.setText(EditorControlNode.readString(contourId).trim());
        ImageView imageView2 = holder.overflowIcon;
        int typeOffset = contourId.fieldOffset(14);
        // An absent type field reads as 0 and shows the folder icon; any value other than 0–4 and
        // 9 gets the generic shape icon.
        int type = typeOffset != 0 ? contourId.buffer.getInt(typeOffset + contourId.bufferPosition) : 0;
        Drawable typeIcon;
        if (type == 0) {
            typeIcon = this.folderIcon;
        } else if (type == 1) {
            typeIcon = this.frameIcon;
        } else if (type == 2) {
            typeIcon = this.rectangleIcon;
        } else if (type == 3) {
            typeIcon = this.textIcon;
        } else if (type == 4) {
            typeIcon = this.ellipseIcon;
        } else if (type == 9) {
            typeIcon = this.splineIcon;
        } else {
            typeIcon = this.shapeIcon;
        }
        imageView2.setImageDrawable(typeIcon);
        int maskOffset = contourId.fieldOffset(18);
        // The mask badge is VISIBLE (0) only when field 18 is present and non-zero, otherwise GONE
        // (8).
        holder.thumbnail.setVisibility(maskOffset != 0 && contourId.buffer.get(maskOffset + contourId.bufferPosition) != 0 ? 0 : 8);
        // The button is enabled only when the int at field 20 is above 0, and an absent field
        // counts as 0. Items that are not expandable hide it with GONE.
        // Groups (type 0) and frames (type 1) hold other items, so only they expand.
        if (type == 0 || type == 1) {
            view.setVisibility(0);
            // The activated state mirrors item.expanded, so the button shows whether the group is
            // open.
            view.setActivated(item.expanded);
            int childOffset = contourId.fieldOffset(20);
            view.setEnabled((childOffset != 0 ? contourId.buffer.getInt(childOffset + contourId.bufferPosition) : 0) > 0);
            return;
        }
        view.setVisibility(8);
    }
}
