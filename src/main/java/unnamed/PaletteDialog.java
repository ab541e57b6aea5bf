/*
 * Shows every palette in a titled list dialog, hands the tapped one to onPaletteSelected, then
 * closes. The list is fetched once when the dialog is built. A small inline adapter binds its rows
 * and routes taps back through that same list.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ColorManager;
import com.obritra.editor.ui.color.views.ColorPaletteView;

import java.util.List;

import org.picquantmedia.grafika.R;

/**
 * Lists the palettes; the one tapped goes to onPaletteSelected (a Metadata) and the dialog closes.
 */
public final class PaletteDialog extends AppDialogFragment {
    public ValueReceiver onPaletteSelected;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once; the count, the binding and the taps all index this same list, so row
        // positions map directly to palettes.
        final List<Metadata> palettes = ColorManager.getPalettes();
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new RecyclerView.Adapter<BaseViewHolder>() {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ColorItemHolder holder = new ColorItemHolder(getLayoutInflater().inflate(R.layout.item_color_palette_horizontal, parent, false));
                holder.view.setOnClickListener(view -> {
                    // This is -1 when the row is no longer bound to a position, and then nothing
                    // is delivered.
                    int position = holder.getBindingAdapterPosition();
                    if (position >= 0 && onPaletteSelected != null) {
                        onPaletteSelected.accept(palettes.get(position));
                    }
                    // Closes on every tap, even when no palette was delivered or no receiver is
                    // set.
                    dismiss();
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                ((ColorPaletteView) ((ColorItemHolder) holder).view).setPalette(palettes.get(position));
            }

            @Override
            public int getItemCount() {
                return palettes.size();
            }
        });
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        // The list itself is the dialog's whole content view.
        builder.params.title = getString(R.string.add_to_palette);
        builder.params.view = list;
        return builder.create();
    }
}
