package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ComplexColor;
import com.obritra.imagepicker.ImagePickerActivity;

/**
 * A click on a list row, handed to what the adapter serves; kind says which adapter:
 * 7 image picker (the image is picked, or toggled while selecting), 10 colour palette (the
 * colour is passed to the adapter's listener), 11 item controls bar (the button's action runs).
 * The holder's position is read at click time; a holder without position does nothing.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;

    public ClickListener(int kind, Object adapter, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        switch (this.kind) {
            case 7: {
                ImagePickerAdapter pickerAdapter = (ImagePickerAdapter) this.adapter;
                ImagePickerActivity activity = pickerAdapter.pickerActivity;
                if (activity != null) {
                    activity.onImageClicked((ColorSettings) pickerAdapter.items.get(position));
                }
                return;
            }
            case 10: {
                ColorPaletteAdapter paletteAdapter = (ColorPaletteAdapter) this.adapter;
                Object value = ((ColorItem) paletteAdapter.getCurrentList().get(position)).value;
                if (value instanceof ComplexColor && paletteAdapter.listener != null) {
                    paletteAdapter.listener.onColorChanged((ComplexColor) value);
                }
                return;
            }
            case 11: {
                ControlAdapter2 controlAdapter = (ControlAdapter2) this.adapter;
                ButtonItem item = (ButtonItem) controlAdapter.getItem(position);
                item.onClick(view, (ItemControlsFragment) controlAdapter.controlClickListener);
                return;
            }
        }
    }
}
