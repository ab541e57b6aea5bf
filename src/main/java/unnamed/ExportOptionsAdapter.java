package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.export.ExportConfiguration;
import com.obritra.media.ImageFormat;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * The export dialog's list of export configurations (format and scale). One row is selected; the
 * listener (ShareHost's, LambdaWrapper kind 11) is told whenever the selection is set, and the rows
 * reach ShareHost through it (ConfigItemClickListener).
 */
public final class ExportOptionsAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items = new ArrayList();
    public int selectedIndex = -1;
    public ExportConfiguration selectedConfiguration;
    public ValueReceiver listener;

    public ExportOptionsAdapter(Context context) {
        this.context = context;
    }

    /** Moves the selection mark to index; setSelection then applies it. */
    public final void selectIndex(int index) {
        this.selectedIndex = index;
    }

    /** Selects the configuration at index and rebinds the rows. */
    public final void selectItem(int index) {
        this.selectedIndex = index;
        this.selectedConfiguration = index >= 0 && index < this.items.size() ? (ExportConfiguration) this.items.get(index) : null;
        notifyDataSetChanged();
    }

    /** Selects the configuration at index, rebinds the rows and tells the listener. */
    public final void setSelection(int index) {
        selectItem(index);
        ValueReceiver listener = this.listener;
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
        // A tap on the row selects it, or edits it when it is selected; its remove button drops it.
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_export_configuration, parent, false));
        holder.itemView.setOnClickListener(new ConfigItemClickListener(this, holder, 0));
        holder.itemView.findViewById(R.id.btn_remove).setOnClickListener(new ConfigItemClickListener(this, holder, 1));
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = holder.itemView.findViewById(R.id.title);
        ExportConfiguration configuration = (ExportConfiguration) this.items.get(position);
        view.setText(this.context.getString(ImageFormat.getFormatNameResource(configuration.getOrientation()))
                + " " + ExportConfigDialog.describeScale(configuration));
        holder.itemView.setSelected(position == this.selectedIndex);
    }
}
