package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import org.picquantmedia.grafika.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The font importer's list: the font files staged for import, each in a FontViewHolder row with its
 * name and its family name to import under.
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
        return new FontViewHolder(inflater.inflate(R.layout.item_font_import, parent, false));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        FontViewHolder row = (FontViewHolder) holder;
        String name = files.get(position).getName();
        row.fontName.setText(name);
        int dot = name.lastIndexOf('.');
        row.familyNameInput.setText(dot > 0 ? name.substring(0, dot) : name);
        row.showInputForm();
    }

    @Override
    public final int getItemCount() {
        return files.size();
    }
}
