/*
 * Builds a horizontal row of minus, value and plus Material buttons and wires all three to one
 * ValueControlHandler through ButtonGroupBinder. Range, rounding, multiplier, input type, units
 * mode and field name start from styled attributes and can be changed by the setters afterwards.
 * refreshDisplay pulls the enabled state, mixed flag and current value from the ValueModel
 * callback, picks a unit code with getUnits and formats the label. It then enables the step
 * buttons against minValue and maxValue. The host fragment links the controls to an EditorActivity
 * so document units can be used.
 */
package com.obritra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.platform.AndroidUtils;

import java.text.NumberFormat;
import java.util.Locale;

import org.picquantmedia.grafika.R;

import unnamed.ButtonGroupBinder;
import unnamed.ColorPickerStyleable;
import unnamed.DragState;
import unnamed.NumberFormatter;
import unnamed.MiscHelpers;
import unnamed.ValueControlHandler;
import unnamed.ValueModel;

public class ValueControlsLayout extends LinearLayout {
    /**
     * Created in the constructor and added in minus, value, plus order; the value button's style
     * depends on compactStyle.
     */
    public final MaterialButton decrementButton, valueButton, incrementButton;
    /**
     * Pixel size read from value_controls_scroll_width once at construction.
     */
    public final float scrollWidth;
    /**
     * An explicit compact argument wins over styled attribute 0; fixed for the layout's life.
     */
    public final boolean compactStyle;
    public final Expression expression;
    /**
     * Its precisionEnabled and precision fields choose between fixed-decimal and automatic
     * formatting in refreshDisplay.
     */
    public final DragState formatter;
    /**
     * Null until setCallback is called; refreshDisplay does nothing while it is null.
     */
    public ValueModel callback;
    /**
     * Values 0 to 5 are mapped by getUnits; any other value gives unit code 0.
     */
    public int unitsMode;
    /**
     * Read only when unitsMode is 5, which setUnits sets along with it.
     */
    public int customUnits;
    public int inputType;
    /**
     * Compared with the raw callback value in refreshDisplay to enable the minus button.
     */
    public double minValue;
    /**
     * Upper counterpart that gates the plus button.
     */
    public double maxValue;
    public double multiplier;
    public boolean roundValues;
    public boolean hideDecorations;
    public String fieldName;
    /**
     * Needed for unit mode 0: without a host in an EditorActivity the document units fall back to
     * 0.
     */
    public Fragment hostFragment;

//------------------------------------------------------------------------------

    public ValueControlsLayout(Context context) throws Exception {
        this(context, null);
    }

//------------------------------------------------------------------------------

    public ValueControlsLayout(Context context, AttributeSet attrs) throws Exception {
        this(context, attrs, 0);
    }

//------------------------------------------------------------------------------

    public ValueControlsLayout(Context context, AttributeSet attrs, int defStyleAttr) throws Exception {
        this(context, attrs, defStyleAttr, 0);
    }

//------------------------------------------------------------------------------

    public ValueControlsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) throws Exception {
        // A null compact flag means the style comes from the attributes.
        this(context, attrs, defStyleAttr, defStyleRes, null);
    }

//------------------------------------------------------------------------------

    public ValueControlsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Boolean compact)
            throws Exception {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Closing the TypedArray at the end of the try block releases it; the numbers below are
        // indices into the ColorPickerStyleable.valueControlsLayout array.
        try (var a = context.obtainStyledAttributes(attrs, ColorPickerStyleable.valueControlsLayout)) {
            compactStyle = compact != null ? compact : a.getBoolean(0, false);

            hideDecorations = a.getBoolean(1, false);
            inputType = a.getInteger(2, 0);
            // Rounding is on unless the attribute turns it off.
            roundValues = a.getBoolean(7, true);
            unitsMode = a.getInteger(8, 0);
            fieldName = a.getString(6);
            // Float infinities widen to double infinities, so unset bounds never disable a step
            // button.
            minValue = a.getFloat(4, Float.NEGATIVE_INFINITY);
            maxValue = a.getFloat(3, Float.POSITIVE_INFINITY);
            multiplier = a.getFloat(5, 1f);
        }

        // getDimension converts the resource to pixels as a float.
        scrollWidth = getResources().getDimension(R.dimen.value_controls_scroll_width);

        expression = Expression.createAdd();
        formatter = new DragState();

        setOrientation(HORIZONTAL);

        // Minus and plus share valueChangeButtonStyle; only the value button switches style with
        // compactStyle.
        decrementButton = new MaterialButton(context, null, R.attr.valueChangeButtonStyle);

        decrementButton.setIconResource(R.drawable.ic_minus);

        incrementButton = new MaterialButton(context, null, R.attr.valueChangeButtonStyle);

        incrementButton.setIconResource(R.drawable.ic_plus);

        valueButton = new MaterialButton(context, null, compactStyle
            ? R.attr.valueButtonStyleCompact
            : R.attr.valueButtonStyle);

        // 4 goes through AndroidUtils.dimensionToPixels to give the gap on each side of the value
        // button; the step buttons get no margins.
        var horizontalMargin = AndroidUtils.dimensionToPixels(context.getResources(), 4);

        var decrementButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // All three buttons are centred vertically in the row.
        decrementButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        var valueButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueButtonLayoutParams.setMarginStart(horizontalMargin);
        valueButtonLayoutParams.setMarginEnd(horizontalMargin);
        valueButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        var incrementButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        incrementButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // In a horizontal LinearLayout this order places minus, value, plus from start to end,
        // mirrored in right-to-left layouts.
        addView(decrementButton, decrementButtonLayoutParams);
        addView(valueButton, valueButtonLayoutParams);
        addView(incrementButton, incrementButtonLayoutParams);

        // One handler built around this layout serves all three buttons.
        var handler = new ValueControlHandler(2, this);

        ButtonGroupBinder.bind(valueButton, decrementButton, incrementButton, handler);
    }

//------------------------------------------------------------------------------

    public ValueControlsLayout(Context context, boolean compactStyle) throws Exception {
        // For controls built in code: passes null attributes and a fixed compact choice.
        this(context, null, 0, 0, compactStyle);
    }

//------------------------------------------------------------------------------

    public final NativeEditor getNativeEditor() {
        // The host is the fragment the controls sit in; the editor is its editor activity's.
        return hostFragment != null && hostFragment.getActivity() instanceof EditorActivity
                ? ((EditorActivity) hostFragment.getActivity()).nativeEditor : null;
    }

//------------------------------------------------------------------------------

    /** Maps the units mode to the unit code used for formatting the value */
    public final int getUnits() {
        // Example: unitsMode 4 with inputType 1 returns 11, the integer code; with inputType 0 it
        // returns 12.
        switch (unitsMode) {
            case 0:
                // Units of the current document
                var nativeEditor = getNativeEditor();
                // Falls back to 0 when no editor can be reached through hostFragment.
                return nativeEditor != null ? nativeEditor.documentUnits : 0;

            case 1:
                // Percent
                return 9;

            case 2:
                // Degrees
                return 8;

            case 3:
                // Integer
                return 11;

            case 4:
                // Integer or decimal, depending on the input type
                if (inputType == 1) {
                    return 11;
                } else {
                    return 12;
                }

            case 5:
                // Whatever setUnits stored, with no range check.
                return customUnits;

            default:
                return 0;
        }
    }

//------------------------------------------------------------------------------

    /** Updates the value label and the enabled state of the buttons from the callback */
    public final void refreshDisplay() {
        // Without a callback the buttons and label keep whatever they last showed.
        if (callback != null) {
            var enabled = callback.isEnabled();
            var value = callback.isMixed();

            // In a mixed state the label is the mixed string if enabled, or empty and disabled
            // otherwise, and the step buttons ignore the limits.
            if (value) {
                if (enabled) {
                    valueButton.setText(R.string.mixed);
                    valueButton.setEnabled(true);
                } else {
                    valueButton.setText(null);
                    valueButton.setEnabled(false);
                }

                decrementButton.setEnabled(enabled);
                incrementButton.setEnabled(enabled);
            } else {
                var current = callback.getValue();
                var units = getUnits();

                String text;

                // Fixed decimals apply only when precision is enabled and above zero; a precision
                // of 0 falls to the automatic branch.
                if (formatter.precisionEnabled && formatter.precision > 0) {
                    // The raw value and unit code go through MiscHelpers.convertFromPixels before
                    // formatting, in both branches.
                    var roundedValue = MiscHelpers.convertFromPixels(current, units);

                    var suffix = "";
                    var decimalPlaces = formatter.precision;

                    switch (units) {
                        case 8: {
                            // Degrees
                            suffix = "°";
                            text = NumberFormatter.formatFixed(roundedValue, decimalPlaces) + suffix;
                            break;
                        }
                        // Codes 0 to 7 hand the formatted number and the code to
                        // MiscHelpers.formatWithUnit for the final label.
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7: {
                            text = MiscHelpers.formatWithUnit(units, NumberFormatter.formatFixed(roundedValue, decimalPlaces));
                            break;
                        }
                        case 10:
                        case 11: {
                            // The cast truncates toward zero and clamps at the int range: 2.9
                            // shows as 2, -2.9 as -2, and 1e10 as 2,147,483,647.
                            var intValue = (int) roundedValue;
                            // Created on first use and shared through NumberFormatter; the US
                            // locale fixes comma grouping, so 12345 prints as 12,345 on any
                            // device.
                            if (NumberFormatter.integerFormat == null) {
                                NumberFormatter.integerFormat = NumberFormat.getIntegerInstance(Locale.US);
                            }
                            text = NumberFormatter.integerFormat.format(intValue);
                            break;
                        }
                        case 12: {
                            text = NumberFormatter.formatFixed(roundedValue, decimalPlaces);
                            break;
                        }
                        case 9: {
                            // Percent
                            suffix = "%";

                            // Magnitudes above one million use a separate large-value format
                            // instead of the manual grouping below.
                            if (Math.abs(roundedValue) > 1_000_000) {
                                text = NumberFormatter.getUnbearablyLargePercentageDecimalFormat()
                                        .format(roundedValue) + suffix;
                            } else {
                                var temp = NumberFormatter.formatNumber(roundedValue, decimalPlaces, false);

                                // Only the integer part is grouped: for "12345.5" the text before
                                // the dot goes through groupDigits and ".5" is appended unchanged,
                                // then the percent sign.
                                var dotIndex = temp.indexOf('.');

                                if (dotIndex < 0) {
                                    text = NumberFormatter.groupDigits(temp) + suffix;
                                } else {
                                    var left = temp.substring(0, dotIndex);
                                    var right = temp.substring(dotIndex);

                                    text = NumberFormatter.groupDigits(left) + right + suffix;
                                }
                            }

                            break;
                        }
                        // Codes outside 0 to 12, such as an out-of-range customUnits, give an
                        // empty label.
                        default: {
                            text = "";
                            break;
                        }
                    }
                } else {
                    var roundedValue = MiscHelpers.convertFromPixels(current, units);

                    var suffix = "";
                    // Here the two decimal places are used only by the percent case; the other
                    // units use formatAuto.
                    var decimalPlaces = 2;

                    switch (units) {
                        case 8: {
                            // Degrees
                            suffix += "°";
                            text = NumberFormatter.formatAuto(roundedValue) + suffix;
                            break;
                        }
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7: {
                            text = MiscHelpers.formatWithUnit(units, NumberFormatter.formatAuto(roundedValue));
                            break;
                        }
                        case 10:
                        case 11: {
                            var intValue = (int) roundedValue;
                            if (NumberFormatter.integerFormat == null) {
                                NumberFormatter.integerFormat = NumberFormat.getIntegerInstance(Locale.US);
                            }
                            text = NumberFormatter.integerFormat.format(intValue);
                            break;
                        }
                        case 12: {
                            text = NumberFormatter.formatAuto(roundedValue);
                            break;
                        }
                        case 9: {
                            // Percent
                            suffix += "%";

                            // Unlike the fixed branch there is no large-value case, and
                            // formatNumber gets true as its last argument.
                            var temp = NumberFormatter.formatNumber(roundedValue, decimalPlaces,
                                true);

                            var dotIndex = temp.indexOf('.');

                            if (dotIndex < 0) {
                                text = NumberFormatter.groupDigits(temp) + suffix;
                            } else {
                                var left = temp.substring(0, dotIndex);
                                var right = temp.substring(dotIndex);

                                text = NumberFormatter.groupDigits(left) + right + suffix;
                            }

                            break;
                        }
                        default: {
                            text = "";
                            break;
                        }
                    }
                }

                // The label follows enabled alone, while the step buttons also check the limits.
                valueButton.setText(text);
                valueButton.setEnabled(enabled);

                // Bounds are compared with the raw callback value, not the converted one: with
                // minValue 0, a value of 0 disables minus while 0.1 leaves it enabled.
                decrementButton.setEnabled(enabled && current > minValue);
                incrementButton.setEnabled(enabled && current < maxValue);
            }
        }
    }

//------------------------------------------------------------------------------

    public void setCallback(ValueModel callback) {
        // Only stores the model; nothing is shown until refreshDisplay runs.
        this.callback = callback;
    }

//------------------------------------------------------------------------------

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

//------------------------------------------------------------------------------

    public void setHideDecorations(boolean hideDecorations) {
        this.hideDecorations = hideDecorations;
    }

//------------------------------------------------------------------------------

    public void setHostFragment(Fragment hostActivity) {
        // Read only through getNativeEditor, to find the document units for unit mode 0.
        hostFragment = hostActivity;
    }

//------------------------------------------------------------------------------

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

//------------------------------------------------------------------------------

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

//------------------------------------------------------------------------------

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

//------------------------------------------------------------------------------

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

//------------------------------------------------------------------------------

    public void setRoundValues(boolean roundValues) {
        this.roundValues = roundValues;
    }

//------------------------------------------------------------------------------

    public void setStrategy(int strategy) {}

//------------------------------------------------------------------------------

    public void setUnits(int units) {
        // Switching to mode 5 makes getUnits return this code directly, replacing any mode from
        // the attributes.
        customUnits = units;
        unitsMode = 5;
    }

}
