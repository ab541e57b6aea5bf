package unnamed;

import android.view.View;
import android.widget.Toast;

import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;

import org.picquantmedia.grafika.R;

/**
 * A long press on the fill (5), stroke (7) or background (6) button of the item controls: a
 * colour fill's colour is copied, for pasting in the colour editors.
 */
public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final ItemControlsFragment fragment;
    public final int category;

    public ButtonLongClickListener(ItemControlsFragment fragment, int category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final boolean onLongClick(View view) {
        ColorSource selection = fragment.selection;
        if (selection == null || selection.data == null) {
            return false;
        }
        FlatBufferRoot fill = category == 7 ? selection.getStrokeData()
                : category == 6 ? selection.getBackgroundData() : selection.getFillData();
        ComplexColor color = FillColorResolver.resolve(fill);
        if (color == null) {
            return false;
        }
        ColorManager.copyColor(color);
        Toast.makeText(view.getContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        return true;
    }
}
