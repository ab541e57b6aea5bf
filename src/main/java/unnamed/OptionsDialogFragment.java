package unnamed;

/**
 * The colour picker of the home screen's "see more colors": the colour chosen goes to callback.
 */
public class OptionsDialogFragment extends ColorPickerDialog {
    public ValueReceiver callback;

    public OptionsDialogFragment() {
        listener = color -> {
            if (callback != null) {
                callback.accept(color);
            }
        };
    }
}
