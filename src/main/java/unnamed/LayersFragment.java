/*
 * Shows the editor's layers as a list inside an animated card. onAttach creates the adapter, and
 * onViewCreated binds the views and builds an EditorControlNode over the native editor.
 * refreshItems turns the node's entries into ContourItems, sizes the card with applyListWidth and
 * submits the list with a request from createRequest. show and hide scale the card around the
 * layers button and toggle that button's activated state. createRequest, hide and onDestroyView
 * each advance requestCounter, which leaves earlier requests outdated.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.ui.list.AnimationSafeRecyclerView;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * This fragment shows layer list in the card window.
 */
public class LayersFragment extends AppFragment {

    @Nullable
    public TaggedDelegate host;
    /**
     * Used as the ItemTouchHelper callback in onViewCreated.
     */
    public LayerFragmentObserver changeListener;
    public LayerListAdapter adapter;
    /**
     * Gate for refreshItems and setSelectedLayer: while false, changes are only recorded, and show
     * rebuilds the list.
     */
    public boolean isShown;
    public int defaultWidth;
    /**
     * Half the screen width when the landscape_mode resource is true, the full width otherwise; it
     * caps the expanded card width.
     */
    public int maxWidth;
    public int itemMargin;
    /**
     * Last card width from applyListWidth, copied into each item's availableWidth.
     */
    public int itemWidth;
    public View divider;
    public View titleContainer;
    public TextView emptyLabel;
    public TextView titleView;
    public View moreButton;
    public MaterialButton expandButton;
    public ConstraintLayout rootLayout;
    public MaterialCardView card;
    public AnimationSafeRecyclerView recyclerView;
    @Nullable
    public EditorControlNode editorControls;
    @Nullable
    public ItemDragHelper touchHelper;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Maps layer UUID to Boolean. Only a stored true marks an item expanded, so absent keys and
     * false read the same.
     */
    public final HashMap checkedMap = new HashMap();
    @Nullable
    public UUID targetLayerId;
    public long requestTime;
    public long requestCounter;
    @Nullable
    public UUID selectedLayerId;
    public long lastUpdateTime;

    @Nullable
    public UUID pendingLayerId;
    public int itemCount;
    /**
     * Last layout choice made by updateLayoutForOrientation; reset to false for each new view.
     */
    public boolean isStacked;

    @SuppressLint("Recycle")
    public LayersFragment() {
        super(R.layout.fragment_layers);
    }

    /**
     * Returns null when the fragment has no activity or the host is not an EditorActivity.
     */
    public final NativeEditor getEditor() {
        FragmentActivity hostActivity = getActivity();
        final EditorActivity activity = hostActivity instanceof EditorActivity ? (EditorActivity) hostActivity : null;
        return activity == null ? null : activity.nativeEditor;
    }

    /**
     * Hides the window with animation.
     */
    public final void hide() {
        // Cleared first so that a refreshItems during the fade-out does nothing.
        isShown = false;

        // Outdates any request still pending from the list.
        requestCounter++;
        if (touchHelper != null) {
            touchHelper.cancel();
        }

        updateCardPivot();
        ViewPropertyAnimator animator = card.animate();
        // Clearing the listener before cancel keeps the previous animation's end listener from
        // running on cancellation.
        animator.setListener(null).cancel();
        // Shrinks to 10% scale and alpha over 100 ms; the new listener runs when this animation
        // ends.
        animator.setListener(new AnimatorEndListener(8, this))
                .scaleX(0.1F).scaleY(0.1F).alpha(0.1F).setDuration(100);
        final TaggedDelegate host = this.host;
        if (host != null) {
            ((EditorActivity) host.mTarget).layersButton.setActivated(false);
        }
    }

    /**
     * Shows the window with animation, the reverse of hide.
     */
    public final void show() {
        isShown = true;
        // isShown must already be true, because refreshItems returns early while hidden.
        refreshItems();
        updateCardPivot();
        card.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = card.animate();
        // Cancelling with the listener cleared keeps a running hide's end listener from firing
        // after the card has been made visible.
        animator.setListener(null).cancel();
        animator.scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(100);
        final TaggedDelegate host = this.host;
        if (host != null) {
            ((EditorActivity) host.mTarget).layersButton.setActivated(true);
        }
    }

    /**
     * Creates the list adapter once an editor activity is available.
     */
    public final boolean ensureAdapter(Context context) {
        // Once created, the adapter is kept, so repeated calls only return true.
        if (adapter != null) return true;


        // Null for any context other than an EditorActivity; false is then returned and
        // onViewCreated binds nothing.
        ImageLoader editorHelper = context instanceof EditorActivity ? ((EditorActivity) context).getEditorHelper() : null;
        if (editorHelper != null) {
            adapter = new LayerListAdapter(context, editorHelper);
            adapter.hostHolder = new HostHolder(15, this);
            return true;
        }
        return false;
    }

    /**
     * Refreshes the item list that was changed or activated.
     */
    public final void refreshItems() {
        // A hidden or detached fragment skips the rebuild; show calls this again.
        if (!isShown || !isAdded()) return;

        EditorControlNode editorControls = this.editorControls;
        if (editorControls != null) {
            FlatBufferRoot editorNode = (FlatBufferRoot) editorControls.value;
            if (editorNode != null) {
                ArrayList<ContourId> entries = editorControls.filterEntries(checkedMap);
                ArrayList<ContourItem> items = new ArrayList<>();

                for (ContourId entry : entries) {
                    UUID id = EditorControlNode.readUuid(entry);
                    // Objects.equals copes with a missing entry, which reads as null.
                    boolean isChecked = Objects.equals(checkedMap.get(id), true);
                    // A null selectedLayerId matches nothing.
                    boolean isSelected = id.equals(selectedLayerId);
                    // Provisional value; applyListWidth overwrites availableWidth on every item
                    // just below.
                    int itemWidth = LayersFragment.this.itemWidth;
                    ContourItem contourItem = new ContourItem();
                    contourItem.contour = entry;
                    contourItem.expanded = isChecked;
                    contourItem.selected = isSelected;
                    contourItem.availableWidth = itemWidth;
                    contourItem.depth = entry.getDepth();
                    items.add(contourItem);

                }

                boolean isEmpty = items.isEmpty();
                // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
                emptyLabel.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
                titleContainer.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                divider.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

                applyListWidth(items);

                // The title counts the editor root's entries, not items.size().
                int count = editorControls.value != null ? ((FlatBufferRoot) editorControls.value).count() : 0;
                titleView.setText(this.getResources().getQuantityString(R.plurals.n_objects, count, count));

                // createRequest advances requestCounter even when it returns null for a missing
                // target layer.
                adapter.submitList((List) items, createRequest());
            }
        }

    }

    /**
     * Updates the card window layout for changed orientation.
     */
    public final void updateLayoutForOrientation() {
        if (rootLayout == null) return;

        Configuration config = getResources().getConfiguration();
        // In landscape the card is stacked unless right-handed mode is on; in other orientations
        // it is stacked only for right-to-left layouts.
        boolean isStacked = false;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isStacked = !GlobalSettings.instance.getUiRightHandedMode();
        } else {
            if ((config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL))
                isStacked = true;
        }
        // Nothing changes when the choice is the same. A new view starts at false, so the layout
        // file's own constraints stay until stacking is needed.
        if (this.isStacked == isStacked) return;

        this.isStacked = isStacked;
        // Sides: 1 = left, 2 = right; 0 is the parent.
        ConstraintSet set = new ConstraintSet();
        // Cloning keeps every other constraint; only the card's horizontal anchors are replaced,
        // pinning it to the parent's left when stacked and its right otherwise.
        set.clone(rootLayout);
        set.clear(R.id.layer_card, 1);
        set.clear(R.id.layer_card, 2);
        if (isStacked) {
            set.connect(R.id.layer_card, 1, 0, 1);
        } else {
            set.connect(R.id.layer_card, 2, 0, 2);
        }
        set.applyTo(rootLayout);
        rootLayout.setConstraintSet(null);
        rootLayout.requestLayout();
    }

    /**
     * Updates the card window width depending on maximum item depth.
     */
    public final void applyListWidth(List<ContourItem> items) {
        ViewGroup.LayoutParams cardLayoutParams = this.card.getLayoutParams();
        int oldWidth = cardLayoutParams.width;
        // Expanded width is the smaller of maxWidth and the root's width, minus both margins; e.g.
        // maxWidth 1080, root 1000 and itemMargin 10 give 980.
        if (expandButton.isActivated()) {
            cardLayoutParams.width = Math.min(maxWidth, rootLayout.getWidth()) - 2 * itemMargin;
        } else {
            cardLayoutParams.width = defaultWidth - 2 * itemMargin;
        }

        itemWidth = cardLayoutParams.width;
        int maxDepth = 0;
        for (ContourItem item : items) {
            item.availableWidth = itemWidth;
            maxDepth = Math.max(maxDepth, item.depth);
        }

        LayerListAdapter adapter = this.adapter;
        // Room left for item content after both horizontal margins and one depth margin per
        // nesting level, then clamped to itemMinWidth..itemMaxWidth; when the min exceeds the max,
        // the max wins. E.g. itemWidth 980, margins 16, depth 2, depth margin 24 and range
        // 300..600: 980-32-48 = 900, clamped to 600, so listWidth = 16+48+600+16 = 680.
        int innerWidth = itemWidth - adapter.itemHorizontalMargin * 2 - maxDepth * adapter.itemDepthMargin;
        innerWidth = Math.min(adapter.itemMaxWidth, Math.max(innerWidth, adapter.itemMinWidth));
        // The list can thus be narrower than the card, or wider when itemMinWidth forces it.
        int listWidth = adapter.itemHorizontalMargin + maxDepth * adapter.itemDepthMargin
                + innerWidth + adapter.itemHorizontalMargin;

        // Layout params are reassigned only on a change; needsLayout records whether either width
        // changed.
        boolean needsLayout = oldWidth != cardLayoutParams.width;
        if (needsLayout) card.setLayoutParams(cardLayoutParams);

        ViewGroup.LayoutParams listLayoutParams = recyclerView.getLayoutParams();
        if (listLayoutParams.width != listWidth) {
            listLayoutParams.width = listWidth;
            recyclerView.setLayoutParams(listLayoutParams);
            needsLayout = true;
        }

        // Only a visible card gets an extra layout pass here.
        if (needsLayout && card.getVisibility() == View.VISIBLE) {
            Checks2.refreshLayout(rootLayout);
        }
    }

    /**
     * Sets pivot point for scaling animation, with the layers button as a base.
     */
    public final void updateCardPivot() {
        ViewGroup rootView = (ViewGroup) rootLayout.getRootView();
        // A detached root has no window coordinates to convert between.
        if (!rootView.isAttachedToWindow()) return;

        FragmentActivity activity = getActivity();
        // Requires the host to be an EditorActivity; any other host throws NullPointerException
        // here.
        View anchor = (activity instanceof EditorActivity ? (EditorActivity) activity : null).layersButton;
        Rect rect = new Rect();
        anchor.getDrawingRect(rect);
        // Moves the button's rect into root coordinates and then into the card's, so the pivot is
        // the button's centre as seen from the card.
        rootView.offsetDescendantRectToMyCoords(anchor, rect);
        rootView.offsetRectIntoDescendantCoords(card, rect);
        card.setPivotX(rect.centerX());
        card.setPivotY(rect.centerY());
    }

    /**
     * Updates selection state of the current layer.
     */
    public final boolean setSelectedLayer(UUID id) {
        // Returns false and submits nothing when the id is unchanged, including null to null.
        if (Objects.equals(selectedLayerId, id)) return false;

        // Both positions are looked up in the adapter's current list before selectedLayerId
        // changes; -1 means the layer is not listed.
        int oldSelectedIndex = indexOfLayer(selectedLayerId);
        int newSelectedIndex = indexOfLayer(id);
        selectedLayerId = id;

        List<ContourItem> contours = adapter.copyItems();
        if (oldSelectedIndex != -1) contours.get(oldSelectedIndex).selected = false;
        if (newSelectedIndex != -1) contours.get(newSelectedIndex).selected = true;

        // While hidden, only selectedLayerId is stored, and refreshItems reapplies it from there.
        if (isShown)
            adapter.submitList((List) contours, createRequest());
        return true;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureAdapter(context);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        changeListener = new LayerFragmentObserver(this);

        Resources resources = getResources();
        defaultWidth = resources.getDimensionPixelSize(R.dimen.layer_window_default_width);

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (resources.getBoolean(R.bool.landscape_mode)) {
            maxWidth = displayMetrics.widthPixels / 2;
        } else {
            maxWidth = displayMetrics.widthPixels;
        }

        // itemMargin comes from 4.0 through AndroidUtils.dimensionToPixels; applyListWidth
        // subtracts it on both sides of the card.
        itemMargin = AndroidUtils.dimensionToPixels(resources, 4.0F);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedState) {
        Context context = getContext();
        // Without an adapter no view is bound and the view fields stay null, so methods that use
        // them, such as applyListWidth, would fail.
        if (context == null || !ensureAdapter(context)) return;

        // Reset so that updateLayoutForOrientation compares against the fresh view's layout-file
        // state.
        isStacked = false;

        rootLayout = (ConstraintLayout) view;
        card = view.findViewById(R.id.layer_card);
        moreButton = view.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(new LayerClickHandler(this, 0));
        emptyLabel = view.findViewById(R.id.label_empty);
        titleContainer = view.findViewById(R.id.title_container);
        divider = view.findViewById(R.id.divider);
        titleView = view.findViewById(R.id.title);
        AnimationSafeRecyclerView recyclerView = view.findViewById(R.id.list_items);
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(adapter);
        LayerItemAnimator animator = new LayerItemAnimator(this.recyclerView);
        animator.options.enabled = false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                context, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setItemAnimator(animator);
        // hide cancels touchHelper and onDestroyView tears it down; itemTouchHelper drives drags
        // through changeListener.
        touchHelper = new ItemDragHelper(this.recyclerView);
        itemTouchHelper = new ItemTouchHelper(changeListener);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        expandButton = view.findViewById(R.id.btn_expand_collapse);
        expandButton.setOnClickListener(new LayerClickHandler(this, 1));

        NativeEditor editor = getEditor();
        if (editor != null) {
            // Without a native editor, editorControls stays null and refreshItems builds no list.
            editorControls = new EditorControlNode(editor,9, (byte)0);
            editorControls.bufferCallback = new DeferredAction(22, this);
        }
        updateLayoutForOrientation();
        // Sizes the card once with no items, so it has a width before any list arrives.
        applyListWidth(Collections.emptyList());
        // Does nothing unless the window is already shown.
        refreshItems();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroyView() {
        // Cancels any drag and drops its target before the list view goes away.
        if (touchHelper != null) {
            touchHelper.cancel();
            touchHelper.target = null;
            touchHelper = null;
        }

        targetLayerId = null;
        // Outdates requests made against the old view.
        requestCounter++;
        if (editorControls != null) {
            // The callback is cleared before the node is detached and dropped, so the node no
            // longer refers to this fragment.
            editorControls.bufferCallback = null;
            editorControls.detach();
            editorControls = null;
        }
        super.onDestroyView();
    }

    /**
     * Returns position index of the layer with given id amongst other layers, or -1.
     */
    public final int indexOfLayer(UUID id) {
        // Linear scan of the adapter's current list; a null id never matches.
        List<ContourItem> contours = (List) adapter.getCurrentList();
        for (int i = 0; i < contours.size(); i++) {
            if (EditorControlNode.readUuid(contours.get(i).contour).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scrolls the layer list to reveal the layer with given id.
     */
    public final void scrollToLayer(@Nullable UUID id) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) return;

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) return;

        int index = indexOfLayer(id);
        if (index == -1) return;

        // A fully visible item needs no scrolling.
        if (index >= manager.findFirstCompletelyVisibleItemPosition() && index <= manager.findLastCompletelyVisibleItemPosition()) return;

        View view = manager.findViewByPosition(index);
        // An item without a laid-out view cannot be measured, so the list jumps to it instead of
        // scrolling smoothly.
        if (view == null) {
            manager.scrollToPosition(index);
            return;
        }

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The bounds include the item's margins. The list scrolls by however far the item
        // overflows past 0 or bottomEdge; e.g. top -30 scrolls up 30, and bottom 820 with
        // bottomEdge 800 scrolls down 20.
        int top = manager.getDecoratedTop(view) - margins.topMargin;
        int bottom = manager.getDecoratedBottom(view) + margins.bottomMargin;
        int bottomEdge = manager.getHeight() - manager.getPaddingBottom();

        if (top < 0) {
            this.recyclerView.smoothScrollBy(0, top);
        } else if (bottom > bottomEdge) {
            this.recyclerView.smoothScrollBy(0, bottom - bottomEdge);
        }
    }

    /**
     * Creates a request for the target layer; earlier requests become outdated.
     * Returns null when there is no target layer.
     */
    public final LayerUpdateTask createRequest() {
        // The counter advances even when no request is returned.
        long id = ++requestCounter;
        UUID targetLayerId = this.targetLayerId;
        return targetLayerId == null ? null : new LayerUpdateTask(this, id, targetLayerId, 0);
    }

}
