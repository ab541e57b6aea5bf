/*
 * Shows a panel of five arrangement buttons and turns a tap into a mode number. The mode is saved
 * in the shared settings and also sent to the native editor. Each button listener carries its own
 * mode and calls back into setArrangeMethod, which closes the panel first.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obritra.editor.controls.NativeEditorControls;

import org.picquantmedia.grafika.R;

public class ArrangeMethodChooserFragment extends PanelSheetFragment {
    public final void setArrangeMethod(int mode) {
        dismiss();
        NativeEditorControls controls = getEditorControls();
        // getClass() only forces a NullPointerException when no editor controls are available, so
        // nothing is changed in that case.
        controls.getClass();
        EditorSettingsReader.DEFAULT_SETTINGS.method = mode;
        double[] values = new double[1];
        int i = 5 & 0;
        // The mode is sent with id 1 as a one-element double array; for example, tapping grid
        // sends {2.0}.
        values[0] = mode;
        controls.sendDoubleArray(1, values);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_arrange_method_chooser2, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Buttons map to modes 0 horizontal, 1 vertical, 2 grid, 3 circular and 4 path.
        view.findViewById(R.id.btn_horizontal).setOnClickListener(new ArrangeMethodClickListener(this, 0));
        view.findViewById(R.id.btn_vertical).setOnClickListener(new ArrangeMethodClickListener(this, 1));
        view.findViewById(R.id.btn_grid).setOnClickListener(new ArrangeMethodClickListener(this, 2));
        view.findViewById(R.id.btn_circular).setOnClickListener(new ArrangeMethodClickListener(this, 3));
        view.findViewById(R.id.btn_path).setOnClickListener(new ArrangeMethodClickListener(this, 4));
    }
}
