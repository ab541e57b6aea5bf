/*
 * Builds one colour-picker section from a descriptor of view ids, wiring saturation-lightness
 * pickers, per-channel sliders and numeric controls, plus an optional alpha row, to call back into
 * this object. Edits from any of them are copied into the shared target colour through
 * onValueChanged, and refresh pushes that colour back into every view. Slider, control and channel
 * arrays are parallel and are checked for equal length before anything is looked up.
 */
package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.ColorComponentPickerView;
import com.obritra.editor.ui.color.views.SaturationLightnessPickerView;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.ui.views.ValueControlsLayout;

public final class ColorSliderSection extends Completable implements ColorPickerCallback
{

	public final ColorPickerFragment fragment;
	public final View view;

	public final View pickerContainer;
	public final ColorComponentPickerView mainPicker;
	public final ValueControlsLayout mainControls;

	public final SaturationLightnessPickerView[] saturationPickers;
	public final ColorComponentPickerView[] componentPickers;
	public final ValueControlsLayout[] componentControls;

	public ColorSliderSection(ColorPickerFragment fragment, ColorChangeListener host, SectionState state, View parentView, SectionDescriptor params)
	{
		super(2, host, state);

		// Checked first because the slider loop below indexes controlIds and channelIndices by the
		// slider count.
		if (params.sliderIds.length != params.controlIds.length
				|| params.sliderIds.length != params.channelIndices.length)
		{
			Failures.illegalArgument("Color slider ids, control ids, and color indices must match");
			throw null;
		}

		this.fragment = fragment;
		view = parentView.findViewById(params.containerId);

		if (params.labelIds != null)
		{
			Completable.bindLabels(fragment, view, params.labelIds);
		}
		if (params.alphaLabelId != 0)
		{
			Completable.bindLabels(fragment, view, params.alphaLabelId);
		}

		// The alpha container and slider are used in both visibility branches, so their ids must
		// resolve even when alpha is hidden.
		pickerContainer = view.findViewById(params.alphaRowId);

		mainPicker = view.findViewById(params.alphaSliderId);
		// The alpha slider is labelled as channel 0, matching configureControls(0, ...) below.
		mainPicker.setContentDescription(fragment.getString(ColorPickerFragment.labelForChannel(0)));
		mainControls = view.findViewById(params.alphaControlsId);

		saturationPickers = new SaturationLightnessPickerView[params.pickerIds.length];
		for (int i = 0; i < params.pickerIds.length; i++)
		{
			saturationPickers[i] = view.findViewById(params.pickerIds[i]);
			saturationPickers[i].setColorPreviewView(fragment.colorPreview);
			saturationPickers[i].setCallback(this);
		}

		// Only a shown alpha row gets a preview, a callback and configured controls; refresh tests
		// the same flag before touching them.
		if (fragment.showAlpha)
		{
			pickerContainer.setVisibility(View.VISIBLE);
			mainPicker.setVisibility(View.VISIBLE);
			mainPicker.setColorPreviewView(fragment.colorPreview);
			mainPicker.setCallback(this);
			configureControls(0, mainControls);
		}
		else
		{
			pickerContainer.setVisibility(View.GONE);
			mainPicker.setVisibility(View.GONE);
		}

		componentPickers = new ColorComponentPickerView[params.sliderIds.length];
		componentControls = new ValueControlsLayout[params.controlIds.length];
		for (int i = 0; i < params.sliderIds.length; i++)
		{
			componentPickers[i] = view.findViewById(params.sliderIds[i]);
			componentPickers[i].setContentDescription(fragment.getString(ColorPickerFragment.labelForChannel(params.channelIndices[i])));
			componentPickers[i].setColorPreviewView(fragment.colorPreview);
			componentPickers[i].setCallback(this);

			componentControls[i] = view.findViewById(params.controlIds[i]);
			configureControls(params.channelIndices[i], componentControls[i]);
		}
	}

	/**
	 * Sets label, range, rounding, units and callback of one numeric control from its channel
	 * number, defaulting to 0 to 100 and rounded. For example channel 12 gets -128 to 127,
	 * unrounded, units 12; channel 2 gets 0 to 255, rounded, units 11.
	 */
	public void configureControls(int controlProperty, ValueControlsLayout controls)
	{
		String fieldName = fragment.getString(ColorPickerFragment.labelForChannel(controlProperty));
		controls.setFieldName(fieldName);
		controls.setContentDescription(fieldName);
		controls.setHostFragment(fragment);

		double maxValue = 100.0d;
		switch (controlProperty)
		{
			case 1:
			case 2:
			case 3:
				maxValue = 255.0d;
				break;
			case 8:
			case 14:
				maxValue = 360.0d;
				break;
			case 12:
			case 13:
				maxValue = 127.0d;
				break;
		}
		controls.setMinValue(controlProperty == 12
				|| controlProperty == 13 ? -128.0d : 0.0d);
		controls.setMaxValue(maxValue);

		boolean roundValues = true;
		// Channels 11 to 13 keep fractional values; every other channel rounds.
		if (controlProperty >= 11
				&& controlProperty <= 13)
		{
			roundValues = false;
		}
		controls.setRoundValues(roundValues);

		int units;
		switch (controlProperty)
		{
			case 0:
				// Channel 0's units follow the opacity-percentage setting, which refresh reads
				// again on each call.
				units = GlobalSettings.instance.getUsePercentageForOpacity() ? 9 : 10;
				break;
			case 1:
			case 2:
			case 3:
				units = 11;
				break;
			case 8:
			case 14:
				units = 8;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 9:
			case 10:
				units = 9;
				break;
			// Channels 11, 12, 13 and any number not listed above land here.
			default:
				units = 12;
				break;
		}
		controls.setUnits(units);
		controls.setCallback(new ValueChangeListener(this, controlProperty, 3));
	}

	@Override
	public void refresh()
	{
		// target comes from the superclass and must hold a ComplexColor for this section.
		ComplexColor color = (ComplexColor) target;
		for (SaturationLightnessPickerView saturationPicker : saturationPickers)
		{
			saturationPicker.setColor(color);
		}
		for (ColorComponentPickerView cp : componentPickers)
		{
			cp.setColor(color);
		}
		if (fragment.showAlpha)
		{
			mainPicker.setColor(color);
			if (GlobalSettings.instance.getUsePercentageForOpacity())
			{
				mainControls.setUnits(9);
			}
			else
			{
				mainControls.setUnits(10);
			}
			mainControls.refreshDisplay();
		}
		for (ValueControlsLayout controls : componentControls)
		{
			controls.refreshDisplay();
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		view.setVisibility(visibility);
	}

	/** A slider or field moved: its colour becomes the picker's colour. */
	@Override
	public void onValueChanged(ComplexColor color)
	{
		((ComplexColor) target).copyFrom(color);
	}

}
