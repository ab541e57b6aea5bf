/*
 * Shows the blend modes as a grid of preview items and sends the picked mode to an
 * EditorControlNode. onCreate builds the adapter once and sets its click listener. onViewCreated
 * sets up the list, gives the adapter the editor, attaches the node and passes
 * scrollToSelectedMode to addControls along with it. onDestroyView undoes those steps in reverse.
 * onSizeChanged picks the orientation, span count and item width from the space available, and it
 * needs recyclerView and adapter to be set first.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.ui.item.BlendModePreviewView;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.List;

public class BlendModeFragment extends BaseToolboxFragment {
    public RecyclerView recyclerView;

    public GridLayoutManager gridLayoutManager;
    public StyleAdapter adapter;

    /**
     * Null while there is no view or no editor, and every use checks for that.
     */
    public EditorControlNode effectHolder;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_select_blend_mode;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.blend_mode);
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        final int itemWidth = getResources().getDimensionPixelSize(R.dimen.item_blend_mode_width);
        final int itemMaxWidth = getResources().getDimensionPixelSize(R.dimen.item_blend_mode_max_width);
        final int itemHeight = getResources().getDimensionPixelSize(R.dimen.item_blend_mode_height);
        final int itemSpacing = (int) AndroidUtils.dimensionToPixelsFloat(getResources(), 8f);
        final int orientation;
        final int preferredItemWidth;
        int spanCount;
        if (isLandscapeMode) {
            orientation = RecyclerView.VERTICAL;
            // The WRAP_CONTENT sentinel means there is no measured width, so three columns at the
            // natural item width are used.
            if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                spanCount = 3;
                preferredItemWidth = itemWidth;
            } else {
                // Columns are as many item-plus-spacing slots as fit after the margin and one
                // spacing, with at least one; e.g. width 1000, margin 40, spacing 8 and item 100
                // give floor(952 / 108) = 8.
                spanCount = Math.max((int) Math.floor((double) (width - marginPx - itemSpacing) / (itemWidth + itemSpacing)), 1);
                preferredItemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            final int minRequiredWidth = AndroidUtils.dimensionToPixels(getResources(), 240f);
            // An unknown or too small height gives a single horizontal row whose items size
            // themselves.
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height < minRequiredWidth) {
                orientation = RecyclerView.HORIZONTAL;
                spanCount = 1;
                preferredItemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                orientation = RecyclerView.VERTICAL;
                // The parent view's width is used here, not the width argument; with no view the
                // width counts as 0, the quotient goes negative and the max keeps one column.
                spanCount = Math.max((int) Math.floor((double) ((getView() != null ? ((View) getView().getParent()).getWidth() : 0) - itemSpacing) / (itemWidth + itemSpacing)), 1);
                preferredItemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // Items are rebound only when the width actually changes, so repeated size calls with the
        // same result cost nothing.
        if (adapter.itemWidth != preferredItemWidth) {
            adapter.itemWidth = preferredItemWidth;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                adapter.notifyItemChanged(i);
            }
        }
        // After onDestroyView the manager is null, so each new view gets a fresh one; otherwise
        // the existing one is reconfigured in place.
        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(I(), spanCount, orientation, false);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            gridLayoutManager.setOrientation(orientation);
            gridLayoutManager.setSpanCount(spanCount);
        }
        recyclerView.requestLayout();
    }

    // Rebuilds the mode list and scrolls the selected mode into view unless the node's flag in slot 8 is set.
    public final void scrollToSelectedMode() {
        // Does nothing until both the view and the adapter exist.
        if (getView() == null || adapter == null) {
            return;
        }
        final int selectedMode;
        if (effectHolder != null) {
            BufferTable flagTable = (BufferTable) effectHolder.value;
            int flagOffset;
            // fieldOffset gives 0 for an absent field, and the value sits at that offset past the
            // table's position; a set flag makes the selection -1, which matches no mode.
            if (flagTable != null && (flagOffset = flagTable.fieldOffset(8)) != 0
                    && flagTable.buffer.get(flagOffset + flagTable.position) != 0) {
                selectedMode = -1;
            } else {
                BufferTable modeTable = (BufferTable) effectHolder.value;
                int modeOffset;
                // Without the mode field the selection falls back to 0.
                if (modeTable != null && (modeOffset = modeTable.fieldOffset(10)) != 0) {
                    selectedMode = modeTable.buffer.getInt(modeOffset + modeTable.position);
                } else {
                    selectedMode = 0;
                }
            }
        } else {
            selectedMode = -1;
        }
        final List<BlendModeItem> items = new ArrayList<>();
        int selectedIndex = -1;
        int index = 0;
        // Groups are flattened in order and index counts across all of them, so selectedIndex
        // equals the adapter position; if a mode repeats, every copy is marked and the last index
        // is kept.
        for (int[] modeGroup : BlendModePreviewView.getModeGroups()) {
            for (int mode : modeGroup) {
                items.add(new BlendModeItem(mode, selectedMode == mode));
                if (selectedMode == mode) {
                    selectedIndex = index;
                }
                index++;
            }
        }
        adapter.submitItems(items);
        if (effectHolder != null) {
            // With the flag set, the list is still rebuilt above but nothing scrolls.
            BufferTable table = (BufferTable) effectHolder.value;
            if (table != null) {
                int offset = table.fieldOffset(8);
                if (offset != 0 && table.buffer.get(offset + table.position) != 0) {
                    return;
                }
            }
            if (selectedIndex >= 0) {
                GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                // Scrolls only when the selected item is not completely visible.
                if (lm != null && (selectedIndex < lm.findFirstCompletelyVisibleItemPosition() || selectedIndex > lm.findLastCompletelyVisibleItemPosition())) {
                    View view = lm.findViewByPosition(selectedIndex);
                    if (view != null) {
                        // Edges include the decoration widths; a negative left scrolls back by
                        // that much, otherwise the list scrolls by the overshoot, e.g. right 1100
                        // in a 1000-pixel list scrolls by 100.
                        final int left = lm.getDecoratedLeft(view) + lm.getLeftDecorationWidth(view);
                        final int right = lm.getDecoratedRight(view) + lm.getRightDecorationWidth(view);
                        if (left < 0) {
                            recyclerView.smoothScrollBy(left, 0);
                        } else {
                            recyclerView.smoothScrollBy(right - recyclerView.getWidth(), 0);
                        }
                    } else {
                        // With no laid-out view at that position, the list jumps to it without
                        // animating.
                        lm.scrollToPosition(selectedIndex);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than with the view, so the adapter outlives view recreation.
        adapter = new StyleAdapter(I());
        // A picked mode is sent to the selection's blend controls.
        adapter.listener = item -> {
            if (effectHolder != null) {
                effectHolder.sendDouble(((BlendModeItem) item).mode, 1);
            }
        };
    }

    @Override
    public final void onDestroyView() {
        if (adapter.editor != null) {
            adapter.editor = null;
            adapter.notifyItemsChanged(adapter.getItemCount());
        }
        // Controls are removed before the node is detached, and the field is nulled so the
        // listener and scrollToSelectedMode skip it.
        if (effectHolder != null) {
            removeControls(effectHolder);
            effectHolder.detach();
            effectHolder = null;
        }
        gridLayoutManager = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        // With no animator, rebinds from onSizeChanged and selection updates redraw in place.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) AndroidUtils.dimensionToPixelsFloat(getResources(), 8f)));

        final NativeEditor editor = getEditor();
        if (adapter.editor != editor) {
            adapter.editor = editor;
            adapter.notifyItemsChanged(adapter.getItemCount());
        }
        // Without an editor no node is made, and the call below lists every mode with none
        // selected.
        if (editor != null) {
            effectHolder = new EditorControlNode(1);
            effectHolder.attach(editor, 19, 0);
            addControls(effectHolder, this::scrollToSelectedMode);
        }

        scrollToSelectedMode();
    }
}
