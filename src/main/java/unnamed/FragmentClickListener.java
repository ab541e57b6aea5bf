package unnamed;

import android.view.View;

import com.obritra.settings.global.GlobalSettings;

/**
 * kind 1: the fraction digits button of the export settings asks for the number of fraction
 * digits and stores it in the global settings.
 */
public final class FragmentClickListener implements View.OnClickListener, ValueReceiver {
    public final int kind;
    public final ExportSettingsFragment fragment;

    public FragmentClickListener(int kind, ExportSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OptionsDialog dialog = new OptionsDialog();
        dialog.value = (double) GlobalSettings.instance.getFractionDigits();
        dialog.layoutHint = fragment.fractionDigitsButton.getText().toString();
        dialog.consumer = this;
        dialog.show(fragment.getChildFragmentManager(), "fraction_digits");
    }

    @Override
    public final void accept(Object value) {
        // Text that is no number gives null and changes nothing.
        if (value == null) {
            return;
        }
        GlobalSettings.instance.setFractionDigits(Math.max(0, (int) Math.round((Double) value)));
        fragment.refreshLabels();
    }
}
