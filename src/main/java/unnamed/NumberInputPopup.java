package unnamed;

import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.obritra.editor.Expression;

/**
 * The on-screen calculator keypad shown over a value button. Keys edit the expression in input;
 * done evaluates it, with α standing for the initial value, and hands the result to callback.
 */
public final class NumberInputPopup {
    public PopupWindow popupWindow;
    public ViewGroup rootView;
    public View anchorView;
    public NumberSymbols symbols;
    public View content;
    public EditText input;
    public float width;
    public float height;
    public String fieldName;
    public boolean empty;
    public double initialValue;
    public ActionCallback callback;
    /** True while the text shown is the initial value, so the next digit replaces it. */
    public boolean updating;
    public boolean shown;

    public final void setDisplayText(String text) {
        input.setText(text);
        input.setSelection(input.length());
    }

    public final void setInput(String text) {
        setDisplayText(text);
        updating = false;
    }

    public final void appendDigit(char c) {
        if (updating) {
            input.setText("");
        }
        insert(c);
    }

    public final void appendOperator(char c) {
        insert(c);
    }

    private void insert(char c) {
        updating = false;
        Editable text = input.getText();
        int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
        int end = Math.max(input.getSelectionStart(), input.getSelectionEnd());
        text.replace(start, Math.max(start, end), String.valueOf(c));
    }

    /** Deletes the selection, or the character before the cursor. */
    public final void deleteLast() {
        updating = false;
        Editable text = input.getText();
        int start = Math.min(input.getSelectionStart(), input.getSelectionEnd());
        int end = Math.max(input.getSelectionStart(), input.getSelectionEnd());
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }

    public final void clearInput() {
        updating = false;
        input.setText("");
    }

    /** Keeps the input focused with its cursor shown while the keypad is open. */
    public final void update() {
        if (input != null) {
            input.requestFocus();
            input.setCursorVisible(true);
        }
    }

    /** Evaluates the expression and hands the result on; text that does not parse keeps the keypad open. */
    public final void commit() {
        Expression expression = Expression.parse(symbols.normalize(input.getText()));
        if (expression == null) {
            return;
        }
        double result;
        try {
            result = expression.evaluate(initialValue);
        } finally {
            expression.close();
        }
        if (callback != null) {
            callback.accept(result);
        }
        dismiss();
    }

    public final void dismiss() {
        anchorView = null;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
