/*
 * Binds a replaceable list of font candidates to plain one-line rows. submitItems swaps the whole
 * list and redraws. Each bound row shows the candidate's family.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.importing.ContentImportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the content import screen: one row per candidate found in the picked files, under
 * its name.
 */
public final class ContentImportAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final LayoutInflater inflater;
    public final ArrayList items = new ArrayList();

    public ContentImportAdapter(ContentImportActivity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the contents instead of appending, so rows from an earlier submission never linger.
     */
    public final void submitItems(List list) {
        items.clear();
        items.addAll(list);
        // With no diff available, every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The third argument is false because the RecyclerView attaches the row itself.
        return new BaseViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every item must be a FontListener, or the cast fails while binding.
        FontListener candidate = (FontListener) items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(android.R.id.text1)).setText(candidate.family);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
