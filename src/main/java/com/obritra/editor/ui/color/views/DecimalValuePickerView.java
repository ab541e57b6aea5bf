/*
 * Slider holding a double from 0 to maxValue, passed to and from AbstractSliderView as a fraction
 * of maxValue. Value changes and the end of a touch go to the HarmonyPaletteFragment reached
 * through the callback.
 */
package com.obritra.editor.ui.color.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import unnamed.ValueCallback;
import unnamed.HarmonyPaletteFragment;
import unnamed.ControllerAdapter;
import unnamed.AbstractSliderView;

public class DecimalValuePickerView extends AbstractSliderView {

  public ValueCallback callback;
  public double decimalValue;
  public double maxValue;

  public DecimalValuePickerView(Context context) throws Exception {
    this(context, null);
  }

  public DecimalValuePickerView(Context context, AttributeSet attrs) throws Exception {
    this(context, attrs, 0);
  }

  public DecimalValuePickerView(Context context, AttributeSet attrs, int defStyleAttr)
      throws Exception {
    this(context, attrs, defStyleAttr, 0);
  }

  public DecimalValuePickerView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) throws Exception {
    super(context, attrs, defStyleAttr, defStyleRes);
    // Range 0 to 1, starting at the middle.
    maxValue = 1.0d;
    decimalValue = 0.5d;
  }

  @Override
  public final void onTouchEnd() {
    // The callback must be a ControllerAdapter whose target is a HarmonyPaletteFragment, or the
    // casts throw ClassCastException. The end of a touch saves state, while each change only
    // refreshes the palette.
    if (callback != null) {
      ((HarmonyPaletteFragment) ((ControllerAdapter) callback).target).saveState();
    }
  }

  @Override
  public final void onValueChanged() {
    if (callback != null) {
      ((HarmonyPaletteFragment) ((ControllerAdapter) callback).target).updatePalette();
    }
  }

  public double getDecimalValue() {
    return decimalValue;
  }

  @Override
  public double getValue() {
    // Maps the value to 0..1; with maxValue 2 a value of 1 gives 0.5.
    return (decimalValue - 0.0d) / (maxValue - 0.0d);
  }

  @Override
  public final boolean applyValue(double value) {
    // Inverse of getValue: with maxValue 2 a fraction of 0.25 gives 0.5. Returns true, after
    // requesting a redraw, only when the value changes.
    double newValue = (value * (maxValue - 0.0d)) + 0.0d;
    if (decimalValue != newValue) {
      decimalValue = newValue;
      invalidate();
      return true;
    }
    return false;
  }

  @Override
  public final void setupPaints(Paint paint1, Paint paint2) {
    // Shaders are cleared so both paints draw in plain theme colors.
    paint1.setShader(null);
    paint1.setColor(AndroidUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.colorSecondaryContainer));
    paint2.setShader(null);
    paint2.setColor(AndroidUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.colorSecondary));
  }

  public void setCallback(ValueCallback callback) {
    this.callback = callback;
  }

  public void setDecimalValue(double value) {
    // Stores the value as given, without scaling and without calling onValueChanged.
    decimalValue = value;
    invalidate();
  }
}
