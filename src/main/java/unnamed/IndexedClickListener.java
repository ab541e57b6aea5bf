package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;

/**
 * kind 5: the font chooser's search card was tapped; the search field opens with the keyboard.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final FontChooserFragment fragment;

    public IndexedClickListener(int kind, FontChooserFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.hasSearchText = true;
        fragment.updateSearchVisibility();
        AndroidUtils.requestFocusAndShowKeyboard(fragment.searchInput);
    }
}
