package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The font importer's list: the font files staged for import, by name.
 */
public final class StagedFontsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final LayoutInflater inflater;
    public final ArrayList<File> files = new ArrayList<>();

    public StagedFontsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /** Lists the files of the directory, in name order. */
    public final void setFiles(File directory) {
        files.clear();
        File[] list = directory != null ? directory.listFiles() : null;
        if (list != null) {
            Arrays.sort(list);
            files.addAll(Arrays.asList(list));
        }
        notifyDataSetChanged();
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(files.get(position).getName());
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }
}
