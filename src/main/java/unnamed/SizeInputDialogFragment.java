/*
 * Builds a dialog for entering a width and a height. onCreateDialog inflates the layout and wraps
 * it in an alert dialog, onCreateView hands that same view to the fragment, and onViewCreated
 * binds the inputs, listeners and ratio-lock checkbox. The inputs accept whole numbers, or
 * decimals when decimalInput is set before the view is created. There are two parsing paths:
 * readSizeInput yields null unless both values parse and are positive, while getWidthValue and
 * getHeightValue fall back to 0.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import org.picquantmedia.grafika.R;

public class SizeInputDialogFragment extends AppDialogFragment {
  public TextInputEditText widthInput;
  public TextInputEditText heightInput;
  public View dialogView;
  /**
   * Copied into the inputs only when hasSavedSize is true, so both must be set before
   * onViewCreated runs.
   */
  public final CustomSize savedSize = new CustomSize(0, 0);
  public boolean hasSavedSize = false;
  public ColorCallback callback;
  public boolean decimalInput;
  public MaterialCheckBox ratioLockCheckBox;
  public Dimension currentSize;
  public View invalidSizeLabel;

  /**
   * Returns null for any text Double.parseDouble rejects, including an empty field, after printing
   * the stack trace.
   */
  public static Double parseDoubleOrNull(String s) {
    Double value;
    try {
      value = Double.parseDouble(s);
    } catch (Throwable ignored) {
      ignored.printStackTrace();
      value = null;
    }
    return value;
  }

  /**
   * Acts only while the label is visible, and hides it once both fields parse to positive numbers;
   * it never shows the label.
   */
  public static void hideInvalidSizeLabel(SizeInputDialogFragment f) {
    if (f.invalidSizeLabel.getVisibility() != View.VISIBLE)
      return;
    if (f.getWidthValue() > 0 && f.getHeightValue() > 0) {
      f.invalidSizeLabel.setVisibility(View.GONE);
    }
  }

  public final Dimension readSizeInput() {
    Double width = parseDoubleOrNull(widthInput.getText().toString());
    Double height = parseDoubleOrNull(heightInput.getText().toString());

    // NaN fails every greater-than comparison, so text such as "NaN" also yields null.
    if (width != null && width > 0 && height != null && height > 0) {
      return new Dimension(width, height);
    }
    return null;
  }

  public final double getHeightValue() {
    String heightString = heightInput.getText().toString();
    double height = 0;
    // Empty or unparseable text leaves the value at 0, which the positive-value check in
    // hideInvalidSizeLabel treats as invalid.
    if (!TextUtils.isEmpty(heightString)) {
      try {
        height = Double.parseDouble(heightString);
      } catch (Exception ignored) {

      }
    }
    return height;
  }

  public final double getWidthValue() {
    String widthString = widthInput.getText().toString();
    double width = 0;
    if (!TextUtils.isEmpty(widthString)) {
      try {
        width = Double.parseDouble(widthString);
      } catch (Exception ignored) {

      }
    }
    return width;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Depends on onCreateDialog having already run; otherwise dialogView is still null.
    return dialogView;
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    invalidSizeLabel = view.findViewById(R.id.label_invalid_size);
    int inputType = InputType.TYPE_CLASS_NUMBER;
    if (decimalInput) {
      inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
    widthInput = view.findViewById(R.id.et_width);
    widthInput.setInputType(inputType);
    // Index 0 marks the width field and 1 the height field for the shared focus and text
    // listeners.
    widthInput.setOnFocusChangeListener(new SizeFocusChangeListener(this, 0));
    heightInput = view.findViewById(R.id.et_height);
    heightInput.setInputType(inputType);
    heightInput.setOnFocusChangeListener(new SizeFocusChangeListener(this, 1));
    if (hasSavedSize) {
      // Saved values are shown through NumberFormatter with a precision argument of 3.
      widthInput.setText(NumberFormatter.format(savedSize.width, 3, true));
      heightInput.setText(NumberFormatter.format(savedSize.height, 3, true));
    }

    view.findViewById(R.id.btn_swap).setOnClickListener(new ClickActionDispatcher(13, this));

    widthInput.addTextChangedListener(new SizeTextWatcher(this, 0));

    heightInput.addTextChangedListener(new SizeTextWatcher(this, 1));

    ratioLockCheckBox = view.findViewById(R.id.cb_ratio_lock);
    ratioLockCheckBox.setOnCheckedChangeListener(new RatioLockCheckedListener(1, this));

    // Initial snapshot of the size, or null when either field is empty, unparseable or not
    // positive.
    currentSize = readSizeInput();
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with a null parent because the alert dialog, not a container, hosts the view.
    dialogView = getLayoutInflater().inflate(R.layout.dialog_size_input, null);
    AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
    ((DialogParams) builder.params).view = dialogView;
    builder.setPositiveButton(R.string.done, null);
    builder.setDialogListener(new DialogActionListener(5, this));
    Dialog d = builder.create();
    d.getWindow().setSoftInputMode(37);
    d.setOnShowListener(new DialogShowListener(this));
    return d;
  }
}
