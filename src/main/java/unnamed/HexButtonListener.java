package unnamed;

import android.content.Context;
import android.view.View;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;

import org.picquantmedia.grafika.R;

/**
 * The hex button of the RGB panel: asks for the colour as a hex code and sets the picker's colour
 * to the code typed.
 */
public final class HexButtonListener implements View.OnClickListener {
    public final ColorPickerPage panel;
    public final Context context;
    public final ColorPickerFragment fragment;

    public HexButtonListener(ColorPickerPage panel, Context context, ColorPickerFragment fragment) {
        this.panel = panel;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final ComplexColor color = (ComplexColor) panel.target;
        NameDialog dialog = new NameDialog();
        dialog.value = color.toHexString(true);
        dialog.layoutHint = context.getString(R.string.color);
        dialog.consumer = value -> color.setHexString((String) value);
        dialog.show(fragment.getChildFragmentManager(), "hex");
    }
}
