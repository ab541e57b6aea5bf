package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.NativeEditor;
import com.obritra.export.ExportElement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The export dialog's list of what can be exported (the canvas, the selection or each selected
 * item). One row is selected at a time; the anchor is the row chosen last. The listener gets the
 * selected element whenever the selection changes.
 */
public final class ExportSourceAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items = new ArrayList();
    public final LinkedHashSet selection = new LinkedHashSet();
    public int anchorIndex;
    public NativeEditor editor;
    public ImageLoader imageLoader;
    public ValueReceiver listener;

    public ExportSourceAdapter(Context context) {
        this.context = context;
    }

    /** The selected positions, as the rows show them. */
    public final Set getSelection() {
        return this.selection;
    }

    /** The element at the anchor (the row chosen last), else null. */
    public final ExportElement getSelectedElement() {
        int index = this.anchorIndex;
        if (index >= 0 && index < this.items.size()) {
            return (ExportElement) this.items.get(index);
        }
        return null;
    }

    /** Selects the row at index alone; an index outside the list clears the selection. */
    public final void setSelection(int index) {
        this.selection.clear();
        this.anchorIndex = index;
        if (index >= 0 && index < this.items.size()) {
            this.selection.add(index);
        }
        notifyDataSetChanged();
        ValueReceiver listener = this.listener;
        if (listener != null) {
            listener.accept(getSelectedElement());
        }
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newTextRow(this.context);
    }

    /** A padded text row, as the export sources list shows its entries. */
    public static RecyclerView.ViewHolder newTextRow(Context context) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(((ExportElement) this.items.get(position)).getName());
        view.setSelected(this.selection.contains(position));
        view.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                setSelection(index);
            }
        });
    }
}
