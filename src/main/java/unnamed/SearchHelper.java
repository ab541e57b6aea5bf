package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.picquantmedia.grafika.R;

/**
 * The search of a picker: tapping its search card opens a search field, and each change of the
 * text is handed to onQuery; onClose, when given, runs when the field is closed.
 */
public final class SearchHelper {

    public final void attach(View root, ValueReceiver onQuery, Runnable onClose) {
        View card = root.findViewById(R.id.search_card);
        if (card == null) {
            return;
        }
        card.setOnClickListener(v -> {
            EditText field = new EditText(v.getContext());
            field.setSingleLine(true);
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    onQuery.accept(s.toString());
                }
            });
            new MaterialAlertDialogBuilder(v.getContext())
                    .setView(field)
                    .setOnDismissListener(dialog -> {
                        if (onClose != null) {
                            onClose.run();
                        }
                    })
                    .show();
        });
    }
}
