package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obritra.editor.NativeEditor;
import com.obritra.ui.views.DynamicLayoutButton;

import org.picquantmedia.grafika.R;

/**
 * The shape grid of AddShapeFragment: one button per shape, a premium shape with the pro tag (its
 * click opens the subscription screen while locked). A click adds the shape in the editor. Items
 * are maxItemWidth wide; -1 (MATCH_PARENT) fills their column.
 */
public final class ShapeAdapter extends BaseListAdapter {
    public AddShapeFragment listener;
    public LayoutInflater inflater;
    public int maxItemWidth = -1;

    public ShapeAdapter(Checks checks) {
        super(checks);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(this.inflater.inflate(R.layout.item_button_control, parent, false));
        holder.itemView.setOnClickListener(view -> {
            int position = holder.adapterPosition();
            NativeEditor editor = this.listener != null ? this.listener.getEditor() : null;
            if (position >= 0 && editor != null) {
                editor.addShape(((ActionEntry) getItem(position)).shapeType);
            }
        });
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ActionEntry entry = (ActionEntry) getItem(position);
        DynamicLayoutButton button = (DynamicLayoutButton) holder.itemView;
        button.setIconResource(entry.iconRes);
        button.setText(entry.titleRes);
        button.setProCheckEnabled(entry.premium);
        // The feature that the subscription screen hears it was opened for: the shape, by its
        // title's resource name ("shape_triangle").
        button.setTag("shape_" + button.getResources().getResourceEntryName(entry.titleRes));
        ViewGroup.LayoutParams params = button.getLayoutParams();
        if (params != null && params.width != this.maxItemWidth) {
            params.width = this.maxItemWidth;
            button.setLayoutParams(params);
        }
    }
}
