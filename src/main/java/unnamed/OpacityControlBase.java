/*
 * A base class for an opacity value control with a maximum of 100. Subclasses supply validity, the
 * current value and how an expression is applied. The control registers with GlobalSettings in
 * onCreate and unregisters in onDestroy. While registered, each settings change refreshes the
 * slider's units, but only when the fragment is at least STARTED.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.obritra.editor.Expression;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public abstract class OpacityControlBase extends ValueControlFragment implements SettingsListener {
	@Override
	public final String getTitle() {
		return getString(R.string.opacity);
	}
	
	@Override
	public final double getMaxValue() {
		return 100.0;
	}
	
	@Override
	public final String getShortTitle() {
		return getString(R.string.opacity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalSettings.instance.addListener(this);
	}
	
	@Override
	public final void refreshUnits() {
		// valueSlider is null before the view exists. In that case only the superclass refresh
		// runs.
		if(valueSlider != null) {
			// The percentage setting chooses units 9 with input type 0. Otherwise the slider gets
			// units 10 with input type 1.
			if(GlobalSettings.instance.getUsePercentageForOpacity()) {
				valueSlider.setUnits(9);
				valueSlider.setInputType(0);
			} else {
				valueSlider.setUnits(10);
				valueSlider.setInputType(1);
			}
		}
		super.refreshUnits();
	}
	
	@Override
	public final boolean isEnabled() {
		return isValueValid();
	}
	
	@Override
	public final double getValue() {
		return currentValue();
	}
	
	@Override
	public final void onExpressionChanged(Expression expression) {
		applyExpression(expression);
	}
	public abstract void applyExpression(Expression expression);
	
	public abstract boolean isValueValid();
	public abstract double currentValue();
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		GlobalSettings.instance.removeListener(this);
	}
	
	@Override
	public final void onDetach() {
		super.onDetach();
	}
	
	@Override
	public final void onSettingsChanged(GlobalSettings settings) {
		// A change that arrives while the fragment is stopped does not refresh the units here.
		if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			refreshUnits();
		}
	}
}
