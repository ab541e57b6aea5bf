package unnamed;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** The colour picker dialog; the chosen colour goes to listener. */
public class ColorPickerDialog extends DialogFragment {
    public PanelListener listener;

    public void setArgs(Bundle args) {
        setArguments(args);
    }
}
