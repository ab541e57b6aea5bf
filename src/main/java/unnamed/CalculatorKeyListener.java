/*
 * Routes a click on one key of a NumberInputPopup to the matching popup action. The id fixed at
 * construction selects the action. Digit keys call appendDigit, operator keys call appendOperator,
 * and the other keys copy or paste the input, restore the initial value, open an OptionsDialog,
 * delete the last character, commit or dismiss. The listener keeps no state of its own besides id
 * and calculator, so every effect lands on the shared popup.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.obritra.editor.Expression;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

public final class CalculatorKeyListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Ids are not in digit order: 13–16 give '0'–'3', 19–23 give
     * '4'–'8', and any id with no case of its own falls to default and appends '9', including
     * negative ids and ids of 24 or more.
     */
    public final int id;
    public final NumberInputPopup calculator;

    public CalculatorKeyListener(NumberInputPopup calculator, int i) {
        this.id = i;
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        switch(this.id) {
            case 0:
            // Appends the separator held in the popup's symbols rather than a literal '.', the
            // same character that case 10 substitutes into the formatted value.
            this.calculator.appendDigit(this.calculator.symbols.decimalSeparator);
                return;
            case 1:
            this.calculator.appendDigit('α');
                return;
            case 2:
                // Which character is appended depends on the text already typed, which
                // symbols.normalize converts before Expression.nextParentheses inspects it.
                this.calculator.appendOperator(Expression.nextParentheses(this.calculator.symbols.normalize(this.calculator.input.getText())));
                return;
            case 3:
            this.calculator.appendOperator('%');
                return;
            case 4: {
                    Context context = view.getContext();
                    Editable text2;
                    // A view with no context skips the copy. An empty or null input also copies
                    // nothing and shows no toast, because TextUtils.isEmpty treats null as empty.
                    if (context != null) {
                        text2 = calculator.input.getText();
                        if (!TextUtils.isEmpty(text2)) {
                            AndroidUtils.copyToClipboard(context, calculator.fieldName, text2);
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(context, R.string.toast_copied_to_clipboard, 0).show();
                        }
                    }

                return;
            }
            case 5:
            this.calculator.appendOperator('÷');
                return;
            case 6:
            this.calculator.appendOperator('×');
                return;
            case 7:
            this.calculator.appendOperator('-');
                return;
            case 8:
            this.calculator.appendOperator('+');
                return;
            case 9: {
                Context context1 = view.getContext();
                if (context1 != null) {
                    // Paste replaces the whole input through setInput instead of appending. A null
                    // or empty clipboard leaves the input untouched.
                    CharSequence clip = AndroidUtils.getClipboardText(context1);
                    if (!TextUtils.isEmpty(clip)) {
                        this.calculator.setInput(clip.toString());
                    }
                }
                return;
            }
            case 10: {
                NumberSymbols symbols = this.calculator.symbols;
                // Resets the input to initialValue. The formatted text uses '.', which is swapped
                // for the popup's separator; for example "1.5" becomes "1,5" when the separator is
                // ','.
                String number = NumberFormatter.format(this.calculator.initialValue, 3, true);
                char separator = symbols.decimalSeparator;
                if (separator != '.') {
                    number = number.replace('.', separator);
                }

                this.calculator.setInput(number);
                // The flag is raised only after setInput has replaced the text.
                this.calculator.updating = true;
                return;
            }
            case 11: {
                View anchorView = this.calculator.anchorView;
                Context anchorContext;
                FragmentManager actionSheet;
                // The options dialog needs a FragmentManager, which exists only when the anchor's
                // context is a FragmentActivity. Otherwise nothing happens and the popup stays
                // open.
                if (anchorView != null && (anchorContext = anchorView.getContext()) instanceof FragmentActivity) {
                    actionSheet = ((FragmentActivity) anchorContext).getSupportFragmentManager();
                } else {
                    actionSheet = null;
                }

                if (actionSheet != null) {
                    ActionCallback callback = this.calculator.callback;
                    OptionsDialog dialog = new OptionsDialog();
                    dialog.layoutHint = this.calculator.fieldName;
                    // When the field is marked empty, the dialog gets the "mixed" string as a hint
                    // and no value.
                    if (this.calculator.empty) {
                        dialog.emptyHint = this.calculator.anchorView.getContext().getString(R.string.mixed);
                    } else {
                        dialog.value = this.calculator.initialValue;
                    }

                    // The dialog is shown under the field name as tag, and its consumer is
                    // attached right after. The popup is dismissed only once the dialog is up.
                    dialog.show(actionSheet, this.calculator.fieldName);
                    dialog.consumer = new CallbackWithHost(13, callback);
                    this.calculator.dismiss();
                }

                return;
            }
            case 12:
            this.calculator.commit();
                return;
            case 13:
            this.calculator.appendDigit('0');
                return;
            case 14:
            this.calculator.appendDigit('1');
                return;
            case 15:
            this.calculator.appendDigit('2');
                return;
            case 16:
            this.calculator.appendDigit('3');
                return;
            case 17:
            this.calculator.deleteLast();
                return;
            case 18:
            this.calculator.dismiss();
                return;
            case 19:
            this.calculator.appendDigit('4');
                return;
            case 20:
            this.calculator.appendDigit('5');
                return;
            case 21:
            this.calculator.appendDigit('6');
                return;
            case 22:
            this.calculator.appendDigit('7');
                return;
            case 23:
            this.calculator.appendDigit('8');
                return;
            default:
            this.calculator.appendDigit('9');
                return;
        }
    }
}
