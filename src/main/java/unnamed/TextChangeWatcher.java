package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Kind 0 sends the font chooser's search text to the editor as it is typed, unless the fragment
 * itself is setting the text. Kind 1 refreshes the number keypad after its input changed. Kind 2
 * tells a search bar its query changed. Kind 3 sends the text panel's text to its text controls,
 * unless the panel itself is filling the field.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextChangeWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (kind == 0) {
            FontChooserFragment fragment = (FontChooserFragment) target;
            if (fragment.updatingSearchText) {
                return;
            }
            fragment.searchText = s.toString();
            fragment.hasSearchText = !TextUtils.isEmpty(s);
            fragment.updateSearchVisibility();
            fragment.applySearchText(fragment.searchText);
        } else if (kind == 3) {
            TextInputFragment fragment = (TextInputFragment) target;
            if (!fragment.updatingText && fragment.editorHandle != null) {
                // Text command 0 (not shown anywhere): before the spacing commands 1 and 2, as the text field 10 comes first.
                fragment.editorHandle.sendString(0, s.toString());
            }
        } else if (kind == 1) {
            ((NumberInputPopup) target).update();
        } else {
            ((SearchBar) target).onQueryChanged();
        }
    }
}
