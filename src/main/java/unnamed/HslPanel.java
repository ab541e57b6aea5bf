package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.ColorComponentPickerView;
import com.obritra.editor.ui.color.views.SaturationLightnessPickerView;
import com.obritra.ui.views.ValueControlsLayout;

/**
 * The HSL panel of the colour picker: a saturation/lightness field, hue, saturation and lightness
 * sliders with their value controls, and an opacity slider.
 */
public final class HslPanel extends Completable implements ColorPickerCallback {
    public View container;
    public View alphaRow;
    public SaturationLightnessPickerView saturationLightnessPicker;
    public ValueControlsLayout hueControls;
    public ValueControlsLayout saturationControls;
    public ValueControlsLayout lightnessControls;
    public ColorComponentPickerView hueSlider;
    public ColorComponentPickerView saturationSlider;
    public ColorComponentPickerView lightnessSlider;
    public ColorComponentPickerView alphaSlider;

    public HslPanel(int mode, Object host, Object target) {
        super(mode, host, target);
    }

    /**
     * Sets up the value controls of channel 8 (hue, 0 to 360 degrees), 9 (saturation) or 10
     * (lightness, both 0 to 100 percent).
     */
    public final void bindControls(ColorPickerFragment fragment, ValueControlsLayout controls, int channel) {
        String fieldName = fragment.getString(ColorPickerFragment.labelForChannel(channel));
        controls.setFieldName(fieldName);
        controls.setContentDescription(fieldName);
        controls.setHostFragment(fragment);
        controls.setMinValue(0.0);
        if (channel == 8) {
            controls.setMaxValue(360.0);
            controls.setUnits(8);
        } else {
            controls.setMaxValue(100.0);
            controls.setUnits(9);
        }
        controls.setCallback(new ValueChangeListener(this, channel, 1));
    }

    @Override
    public final void refresh() {
        ComplexColor color = (ComplexColor) target;
        saturationLightnessPicker.setColor(color);
        hueSlider.setColor(color);
        saturationSlider.setColor(color);
        lightnessSlider.setColor(color);
        alphaSlider.setColor(color);
        hueControls.refreshDisplay();
        saturationControls.refreshDisplay();
        lightnessControls.refreshDisplay();
    }

    @Override
    public final void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    /** A slider or the field moved: its colour becomes the picker's colour. */
    @Override
    public final void onValueChanged(ComplexColor color) {
        ((ComplexColor) target).copyFrom(color);
    }
}
