package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.export.ExportConfiguration;
import com.obritra.media.ImageFormat;

import java.util.ArrayList;

/**
 * The export dialog's list of export configurations (format and scale). One row is selected; the
 * listener is told whenever the selection is set.
 */
public final class ExportOptionsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items = new ArrayList();
    public int selectedIndex = -1;
    public ExportConfiguration selectedConfiguration;
    public Consumer2 listener;

    public ExportOptionsAdapter(Context context) {
        this.context = context;
    }

    /** Moves the selection mark to index; setSelection then applies it. */
    public final void selectIndex(int index) {
        this.selectedIndex = index;
    }

    /** Selects the configuration at index, rebinds the rows and tells the listener. */
    public final void setSelection(int index) {
        this.selectedIndex = index;
        this.selectedConfiguration = index >= 0 && index < this.items.size() ? (ExportConfiguration) this.items.get(index) : null;
        notifyDataSetChanged();
        Consumer2 listener = this.listener;
        if (listener != null) {
            listener.accept(this.selectedConfiguration);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ExportSourceAdapter.newTextRow(this.context);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        ExportConfiguration configuration = (ExportConfiguration) this.items.get(position);
        view.setText(this.context.getString(ImageFormat.getFormatNameResource(configuration.getFormat()))
                + " " + ExportConfigDialog.describeScale(configuration));
        view.setSelected(position == this.selectedIndex);
        view.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                setSelection(index);
            }
        });
    }
}
