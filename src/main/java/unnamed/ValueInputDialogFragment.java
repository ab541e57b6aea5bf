/*
 * Abstract dialog for editing one value as text; subclasses supply parseValue and formatValue for
 * the conversion. onCreateDialog inflates the content view and builds the dialog, and onCreateView
 * returns that same view. onViewCreated then wires the copy and paste buttons and fills the input.
 * While the dialog is started, the host's imeInsetsEnabled flag is turned off when the host is an
 * EditorActivity, and onStop turns it back on.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obritra.editor.EditorActivity;

import org.picquantmedia.grafika.R;

public abstract class ValueInputDialogFragment<T> extends AppDialogFragment {
    public boolean hostReady;
    public Object value;
    public ValueReceiver consumer;
    public View contentView;
    public TextInputEditText inputField;
    public String layoutHint;
    public String emptyHint;

    public abstract Object parseValue(String str);

    public abstract String formatValue(Object obj);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Returns the view inflated in onCreateDialog, so that method must run first or this
        // returns null.
        return contentView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Focus is requested only on the first resume; hostReady stays true, so later resumes keep
        // whatever focus the user left.
        if (!hostReady) {
            this.inputField.requestFocus();
        }
        hostReady = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The editor leaves the keyboard to this dialog while it shows.
        FragmentActivity host = getActivity(); if (host instanceof EditorActivity) ((EditorActivity) (host)).imeInsetsEnabled = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        FragmentActivity host = getActivity(); if (host instanceof EditorActivity) ((EditorActivity) (host)).imeInsetsEnabled = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btn_copy).setOnClickListener(new ClickListenerCopy(this, 0));
        view.findViewById(R.id.btn_paste).setOnClickListener(new ClickListenerCopy(this, 1));
        this.inputField = view.findViewById(R.id.input);
        ((TextInputLayout) view.findViewById(R.id.input_layout)).setHint(this.layoutHint);
        Object obj = this.value;
        // A non-empty emptyHint wins even over a set value: the field is cleared and shows the
        // hint. The formatted value appears only when value is non-null and emptyHint is empty.
        if (obj == null || !TextUtils.isEmpty(this.emptyHint)) {
            this.inputField.setText("");
            this.inputField.setHint(this.emptyHint);
            return;
        }
        this.inputField.setText(formatValue(obj));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, since the dialog window hosts it.
        this.contentView = getLayoutInflater().inflate(R.layout.dialog_value_input, null);
        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        View view = this.contentView;
        builder.params.view = view;
        builder.setPositiveButton(R.string.ok, new ClickListenerPaste(this, 0));
        builder.setNegativeButton(new ClickListenerPaste(this, 1));
        Dialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(37);
        return dialog;
    }
}
