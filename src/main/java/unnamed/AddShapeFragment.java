/*
 * Shows a grid of shape choices in a toolbox panel for an editable item. onCreate builds eight
 * ActionEntry values, each with a label, an icon, a number code and a flag, and submits them to a
 * ShapeAdapter whose listener is this fragment. onViewCreated attaches that adapter to the
 * RecyclerView and adds spacing. onSizeChanged then picks the column count and item width and
 * creates or updates the grid layout manager. It relies on shapeList and itemSpacing, which
 * onViewCreated sets, so it must run after the view exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;

public class AddShapeFragment extends BaseToolboxFragment {
    public GridLayoutManager gridLayoutManager;
    public int itemSpacing;
    public ShapeAdapter shapeAdapter;
    public RecyclerView shapeList;

    @Override
    public final String getTitle() {
        return N(R.string.add_shape);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_add_shape_item;
    }

    @Override
    public final boolean isSupported(ItemState state) {
        // The panel is offered only when the current item state reports itself editable.
        return state.isEditable();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList arrayList = new ArrayList();
        int i = 0 ^ 0;
        arrayList.add(new ActionEntry(R.string.rectangle, R.drawable.ic_rectangle_stroke, 2, false));
        arrayList.add(new ActionEntry(R.string.ellipse, R.drawable.ic_circle_outlined, 4, false));
        arrayList.add(new ActionEntry(R.string.line, R.drawable.ic_line, 5, false));
        arrayList.add(new ActionEntry(R.string.triangle, R.drawable.ic_triangle, 6, true));
        arrayList.add(new ActionEntry(R.string.quadrilateral, R.drawable.ic_quadrilateral, 7, true));
        arrayList.add(new ActionEntry(R.string.polygon, R.drawable.ic_hexagon, 11, true));
        arrayList.add(new ActionEntry(R.string.star, R.drawable.ic_star_outline, 10, true));
        arrayList.add(new ActionEntry(R.string.blob, R.drawable.ic_blob, 12, true));
        ShapeAdapter adapter = new ShapeAdapter(new EqualityChecker(0));
        adapter.listener = this;
        adapter.inflater = LayoutInflater.from(I());
        this.shapeAdapter = adapter;
        // The list is built once here, before the view exists, so the adapter already has its
        // entries when the RecyclerView attaches in onViewCreated.
        adapter.submitList(arrayList);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // 16 is converted to pixels and truncated to an int. It is used both as the decoration gap
        // and as the gap in the column math in onSizeChanged.
        this.itemSpacing = (int) AndroidUtils.dimensionToPixelsFloat(getResources(), 16.0f);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_shape);
        this.shapeList = recyclerView;
        recyclerView.setAdapter(this.shapeAdapter);
        // With no item animator, the per-item notifyItemChanged calls in onSizeChanged rebind
        // items without change animations.
        this.shapeList.setItemAnimator(null);
        this.shapeList.addItemDecoration(new SpacingItemDecoration(this.itemSpacing));
    }

    // Special widths use a fixed span count; otherwise as many columns as fit the width are used.
    @Override
    public final void onSizeChanged(int width, int height) {
        int spanCount;
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.item_shape_width);
        int maxItemWidth = getResources().getDimensionPixelSize(R.dimen.item_shape_max_width);
        if (this.isLandscapeMode) {
            // In landscape a width of -2 gives 2 columns and keeps the resource maximum item
            // width. In portrait a width of -1 gives 3 columns.
            if (width == -2) {
                spanCount = 2;
            } else {
                int spacing = this.itemSpacing;
                // Each column needs the maximum item width plus one gap, after one leading gap.
                // For example, width 1000, spacing 16 and max 200 give floor(984 / 216) = 4. A
                // width below the spacing makes the quotient negative, so max clamps it to 1. The
                // adapter then receives -1 instead of the resource width.
                spanCount = Math.max((int) Math.floor((double) (width - spacing) / (maxItemWidth + spacing)), 1);
                maxItemWidth = -1;
            }
        } else if (width == -1) {
            spanCount = 3;
        } else {
            int spacing = this.itemSpacing;
            // Same column math as the landscape branch; a result below one column is raised to 1.
            spanCount = Math.max((int) Math.floor((double) (width - spacing) / (maxItemWidth + spacing)), 1);
            maxItemWidth = -1;
        }
        ShapeAdapter adapter = this.shapeAdapter;
        // Items are rebound only when the width value actually changes. Each position is notified
        // one by one.
        if (adapter.maxItemWidth != maxItemWidth) {
            adapter.maxItemWidth = maxItemWidth;
            for (int position = 0; position < adapter.getItemCount(); position++) {
                adapter.notifyItemChanged(position);
            }
        }
        GridLayoutManager manager = this.gridLayoutManager;
        // The layout manager is created on the first size change, so the list has no layout
        // manager until then. Orientation 1 is RecyclerView's vertical orientation.
        if (manager == null) {
            GridLayoutManager newManager = new GridLayoutManager(I(), spanCount, 1, false);
            this.gridLayoutManager = newManager;
            this.shapeList.setLayoutManager(newManager);
        } else {
            manager.setOrientation(1);
            this.gridLayoutManager.setSpanCount(spanCount);
        }
        // Forces the spacing decoration to recompute offsets for the new column count.
        this.shapeList.invalidateItemDecorations();
    }
}
