package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;

import org.picquantmedia.grafika.R;

/**
 * The colour picker dialog: the program's colour picker, seeded from the "color" argument (with
 * an alpha control when "has_alpha"); Done hands the chosen colour to listener.
 */
public class ColorPickerDialog extends DialogFragment implements ColorChangeListener {
    public PanelListener listener;
    /** The colour as last picked (the seed until the user picks one). */
    public ComplexColor color;

    public void setArgs(Bundle args) {
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_color_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ColorPickerFragment picker = (ColorPickerFragment) getChildFragmentManager().findFragmentById(R.id.container);
        picker.showAlpha = args != null && args.getBoolean("has_alpha");
        picker.renderer = this;
        ComplexColor seed = args != null ? (ComplexColor) args.getParcelable("color") : null;
        if (seed != null) {
            color = new ComplexColor(seed);
            picker.applyColor(seed);
        }
        view.findViewById(R.id.btn_done).setOnClickListener(v -> {
            if (listener != null && color != null) {
                listener.applyColor(color);
            }
            dismiss();
        });
    }

    @Override
    public void onColorChanged(ComplexColor picked) {
        color = new ComplexColor(picked);
    }
}
