package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obritra.platform.AndroidUtils;

/**
 * kind 0: the keyboard's action key in the font chooser's search field closes the keyboard; the
 * search itself follows the text as it is typed.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final FontChooserFragment fragment;

    public SearchEditorActionListener(int kind, FontChooserFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        view.clearFocus();
        AndroidUtils.hideKeyboard(view);
        fragment.clearEmptySearchFocus();
        fragment.updateSearchVisibility();
        return true;
    }
}
