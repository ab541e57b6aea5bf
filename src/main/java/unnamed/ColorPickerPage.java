package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.ColorComponentPickerView;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.ui.views.ValueControlsLayout;

public final class ColorPickerPage extends PickerSection {

    public ColorComponentPickerView redPicker;
    public ColorComponentPickerView greenPicker;
    public ColorComponentPickerView bluePicker;
    public ColorComponentPickerView alphaPicker;
    public MaterialButton titleButton;
    public ValueControlsLayout redControls;
    public ValueControlsLayout greenControls;
    public ValueControlsLayout blueControls;
    public ValueControlsLayout alphaControls;
    public ColorPickerFragment pickerFragment;
    public View panelView;
    public View separatorView;

    @Override
    public final void refresh() {
        titleButton.setText(((ComplexColor) value).toHexString(true));
        redPicker.setColor((ComplexColor) value);
        greenPicker.setColor((ComplexColor) value);
        bluePicker.setColor((ComplexColor) value);
        alphaPicker.setColor((ComplexColor) value);
        boolean percentageOpacity = GlobalSettings.instance.getUsePercentageForOpacity();
        if (percentageOpacity)
            alphaControls.setUnits(9);
        else
            alphaControls.setUnits(10);
        alphaControls.refreshDisplay();
        redControls.refreshDisplay();
        greenControls.refreshDisplay();
        blueControls.refreshDisplay();
    }

    public final void configureLayout(int channel, ValueControlsLayout layout) {
        String fieldName = pickerFragment.N(ColorPickerFragment.labelForChannel(channel));
        layout.setFieldName(fieldName);
        layout.setContentDescription(fieldName);
        layout.setHostFragment(pickerFragment);
        layout.setMinValue(0.0);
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
    public final void setPanelVisibility(int visibility) {
        panelView.setVisibility(visibility);
    }

    public ColorPickerPage(int index, Object first, Object second) {
        super(index, first, second);
    }
}
