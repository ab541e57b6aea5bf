/*
 * One page of a colour picker, with red, green, blue and alpha sliders, a hex button and numeric
 * value controls, all driven by the ComplexColor held in the inherited target. refresh copies that
 * colour into every view and re-reads the opacity unit setting. bindControls configures one value
 * control per channel and routes its edits through a ValueChangeListener. onValueChanged copies an
 * edited colour into target.
 */
package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.ColorComponentPickerView;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.ui.views.ValueControlsLayout;

public final class ColorPickerPage extends Completable implements ColorPickerCallback {

    public ColorComponentPickerView redSlider;
    public ColorComponentPickerView greenSlider;
    public ColorComponentPickerView blueSlider;
    public ColorComponentPickerView alphaSlider;
    public MaterialButton hexButton;
    public ValueControlsLayout redControls;
    public ValueControlsLayout greenControls;
    public ValueControlsLayout blueControls;
    public ValueControlsLayout opacityControls;
    public ColorPickerFragment pickerFragment;
    public View container;
    public View alphaRow;

    @Override
    public final void refresh() {
        // target comes from Completable and is cast to ComplexColor at each use, so any other type
        // throws ClassCastException here.
        hexButton.setText(((ComplexColor) target).toHexString(true));
        redSlider.setColor((ComplexColor) target);
        greenSlider.setColor((ComplexColor) target);
        blueSlider.setColor((ComplexColor) target);
        alphaSlider.setColor((ComplexColor) target);
        // Opacity units are re-read on every refresh so that a change to the global percentage
        // setting shows up: units are 9 when the setting is on and 10 otherwise.
        boolean percentageOpacity = GlobalSettings.instance.getUsePercentageForOpacity();
        if (percentageOpacity)
            opacityControls.setUnits(9);
        else
            opacityControls.setUnits(10);
        opacityControls.refreshDisplay();
        redControls.refreshDisplay();
        greenControls.refreshDisplay();
        blueControls.refreshDisplay();
    }

    public final void bindControls(int channel, ValueControlsLayout layout) {
        String fieldName = pickerFragment.getString(ColorPickerFragment.labelForChannel(channel));
        layout.setFieldName(fieldName);
        layout.setContentDescription(fieldName);
        layout.setHostFragment(pickerFragment);
        layout.setMinValue(0.0);
        // Channel 0 is opacity, with range 0 to 100 and the same unit choice as refresh. Any
        // positive channel is a colour component, with range 0 to 255 and units 11.
        if (channel > 0) {
            layout.setMaxValue(255.0);
            layout.setUnits(11);
        } else {
            layout.setMaxValue(100.0);
            boolean percentageOpacity = GlobalSettings.instance.getUsePercentageForOpacity();
            if (percentageOpacity)
                layout.setUnits(9);
            else
                layout.setUnits(10);
        }
        ValueChangeListener listener = new ValueChangeListener(this, channel, 2);
        layout.setCallback(listener);
    }

    @Override
    public final void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    /**
     * A slider moved: its colour becomes the picker's colour.
     */
    @Override
    public final void onValueChanged(ComplexColor color) {
        ((ComplexColor) target).copyFrom(color);
    }

    /**
     * All three arguments go straight to Completable and nothing else is set here, so the view and
     * fragment fields must be assigned before refresh or bindControls runs.
     */
    public ColorPickerPage(int index, Object first, Object second) {
        super(index, first, second);
    }
}
