package unnamed;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

/** Asks for a number; the parsed value, or null when the text is no number, goes to the consumer. */
public final class OptionsDialog extends ValueInputDialogFragment<Double> {
    public boolean decimalInput;
    public boolean signedInput;
    public boolean outsideDismissable;
    /** The dialog always has its title and buttons; callers set these to say they want them. */
    public boolean showTitle = true;
    public boolean showButtons = true;

    @Override
    public final Object parseValue(String str) {
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public final String formatValue(Object obj) {
        double value = (Double) obj;
        return value == Math.rint(value) && !decimalInput ? Long.toString((long) value) : Double.toString(value);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int type = InputType.TYPE_CLASS_NUMBER;
        if (decimalInput) {
            type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        if (signedInput) {
            type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
        }
        inputField.setInputType(type);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(outsideDismissable);
        }
    }
}
