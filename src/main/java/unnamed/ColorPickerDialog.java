/*
 * Shows a colour picker in a dialog, starting from the colour passed in the arguments. It keeps
 * the colour the user moves to in chosen, and on Done passes it to listener and then dismisses.
 * The picker is a child fragment that is added once. A picker the child fragment manager already
 * holds is reused, so showAlpha is set only on a newly created one.
 */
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
 * The colour picker dialog, for colours edited outside the editor: it shows the colour picker on
 * the colour given (argument "color", with opacity controls when "has_alpha"), and Done hands the
 * chosen colour to listener.
 */
public class ColorPickerDialog extends DialogFragment {
    public PanelListener listener;
    public ColorPickerFragment picker;
    public ComplexColor chosen;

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
        ComplexColor color = args != null ? args.getParcelable("color") : null;
        // Without a colour argument the picker starts from a new ComplexColor().
        chosen = color != null ? new ComplexColor(color) : new ComplexColor();
        picker = (ColorPickerFragment) getChildFragmentManager().findFragmentById(R.id.container_color_picker);
        if (picker == null) {
            picker = new ColorPickerFragment();
            picker.showAlpha = args != null && args.getBoolean("has_alpha");
            getChildFragmentManager().beginTransaction().add(R.id.container_color_picker, picker).commitNow();
        }
        // This is set again on each view creation, including for a reused picker, so picker
        // changes land in this instance's chosen.
        picker.renderer = picked -> chosen = new ComplexColor(picked);
        picker.applyColor(chosen);
        view.findViewById(R.id.btn_done).setOnClickListener(v -> {
            if (listener != null) {
                listener.applyColor(chosen);
            }
            // The dialog is dismissed even when no listener is set, and the choice is then
            // dropped.
            dismiss();
        });
    }
}
