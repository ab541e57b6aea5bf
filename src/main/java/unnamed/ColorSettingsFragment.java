package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.ColorComponentPickerView;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.ui.views.ValueControlsLayout;

public final class ColorSettingsFragment extends Completable implements ColorPickerCallback {
    public ColorComponentPickerView cyanSlider;
    public ColorComponentPickerView magentaSlider;
    public ColorComponentPickerView yellowSlider;
    public ColorComponentPickerView keySlider;
    public ColorComponentPickerView alphaSlider;
    public ColorPickerFragment colorPickerFragment;
    public ValueControlsLayout cyanControls;
    public ValueControlsLayout magentaControls;
    public ValueControlsLayout yellowControls;
    public ValueControlsLayout keyControls;
    public ValueControlsLayout opacityControls;
    public View container;
    public View alphaRow;

    public ColorSettingsFragment(final int mode, final Object first, final Object second) {
        super(mode, first, second);
    }

    /** Refresh all UI components that reference the target element. */
    @Override
    public final void refresh() {
        // Provide the current available information.
        cyanSlider.setColor((ComplexColor) target);
        // All five pickers receive the same target. A target that is not a ComplexColor throws
        // ClassCastException at the first call.
        magentaSlider.setColor((ComplexColor) target);
        yellowSlider.setColor((ComplexColor) target);
        keySlider.setColor((ComplexColor) target);
        alphaSlider.setColor((ComplexColor) target);
        // Opacity units follow the percentage setting: 9 when it is on, 10 otherwise. bindControls
        // chooses channel 0's units the same way, so the two stay in step.
        if (GlobalSettings.instance.getUsePercentageForOpacity()) {
            opacityControls.setUnits(9);
        } else {
            opacityControls.setUnits(10);
        }
        // Refresh layouts.
        opacityControls.refreshDisplay();
        cyanControls.refreshDisplay();
        magentaControls.refreshDisplay();
        yellowControls.refreshDisplay();
        keyControls.refreshDisplay();
    }

    /** Sets up a value control layout using the characteristics for the provided channel. */
    public final void bindControls(final int channel, final ValueControlsLayout layout) {
        // Provide the configuration for the argument picker.
        final ColorPickerFragment colorPickerFragment = this.colorPickerFragment;
        // The label also serves as the content description read by accessibility services.
        final String n = colorPickerFragment.getString(ColorPickerFragment.labelForChannel(channel));
        layout.setFieldName(n);
        layout.setContentDescription(n);
        layout.setHostFragment(colorPickerFragment);
        // Every channel has the range 0 to 100; only the units differ between channels.
        layout.setMinValue(0.0);
        // Channel 0 picks its units from the settings; the others always use units 9.
        if (channel == 0) {
            layout.setMaxValue(100.0);
            if (GlobalSettings.instance.getUsePercentageForOpacity()) {
                layout.setUnits(9);
            } else {
                layout.setUnits(10);
            }
        } else {
            layout.setMaxValue(100.0);
            layout.setUnits(9);
        }
        // Assign an event handler for changes.
        layout.setCallback(new ValueChangeListener(this, channel, 0));
    }

    /** Sets the visibility of the panel view. */
    @Override
    public final void setVisibility(final int visibility) {
        // Only container changes; alphaRow keeps its current visibility.
        container.setVisibility(visibility);
    }

    /** A slider moved: its colour becomes the picker's colour. */
    @Override
    public final void onValueChanged(final ComplexColor color) {
        ((ComplexColor) target).copyFrom(color);
    }
}
