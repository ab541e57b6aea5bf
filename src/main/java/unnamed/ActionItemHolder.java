/*
 * Handles the buttons of the UI settings page. Kinds 0 to 2 build a list of labels and open a
 * popup menu with this object as its receiver, so the picked index comes back through accept,
 * which writes the matching global setting and then refreshes the page's labels. Kinds 3 to 5 hand
 * the button to the fragment's colour options together with the setting to change. Kind 6 asks for
 * confirmation first and passes this object to a DialogActionListener of kind 4.
 */
package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;
import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * The buttons of the UI settings page. kind: 0 theme, 1 language, 2 popup preview position,
 * 3 editor background colour, 4 ruler text colour, 5 grid colour, 6 reset of the UI settings. The choosers list the values that
 * SettingsUiFragment shows as labels, and the chosen index becomes the setting.
 */
public final class ActionItemHolder implements View.OnClickListener, ValueReceiver {
    public final SettingsUiFragment ownerFragment;
    /**
     * Picks the button's action in onClick and also which setting accept writes; accept writes a
     * setting only for kinds 0 to 2.
     */
    public final int kind;

    public ActionItemHolder(SettingsUiFragment ownerFragment, int kind) {
        this.ownerFragment = ownerFragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        SettingsUiFragment fragment = this.ownerFragment;
        switch (this.kind) {
            case 0: {
                ArrayList<String> items = new ArrayList<>(3);
                items.add(fragment.getString(R.string.light));
                items.add(fragment.getString(R.string.dark));
                items.add(fragment.getString(R.string.system));
                // The position in this list is what accept passes to setUiTheme: light is 0, dark
                // 1 and system 2.
                AndroidUtils.showSimplePopupMenu(view, items, this);
                return;
            }
            case 1: {
                // Codes 0 (system) to 22, in code order.
                ArrayList<String> items = new ArrayList<>(23);
                for (int i = 0; i <= 22; i++) {
                    items.add(fragment.getLanguageName(i));
                }
                AndroidUtils.showSimplePopupMenu(view, items, this);
                return;
            }
            case 2: {
                ArrayList<String> items = new ArrayList<>(6);
                // Six preview positions, 0 to 5; the chosen position goes unchanged to
                // setPopupPreviewMode.
                for (int i = 0; i <= 5; i++) {
                    items.add(fragment.getPreviewTypeName(i));
                }
                AndroidUtils.showSimplePopupMenu(view, items, this);
                return;
            }
            case 3:
                fragment.showColorOptions(view, EditorBackgroundColorSetting.INSTANCE);
                return;
            case 4:
                fragment.showColorOptions(view, GlobalColorSetting.RULER_TEXT);
                return;
            case 5:
                fragment.showColorOptions(view, GlobalColorSetting.GRID);
                return;
            case 6: {
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext());
                builder.params.title = fragment.getText(R.string.reset);
                // The reset runs only from the positive button; Cancel gets no listener and just
                // closes the dialog.
                builder.setPositiveButton(R.string.reset, new DialogActionListener(4, this));
                builder.setNegativeButton(null);
                builder.create().show();
                return;
            }
        }
    }

    /**
     * The index chosen in the popup of kinds 0 to 2.
     */
    @Override
    public final void accept(Object value) {
        // The popup hands back a boxed Integer; a null or another type would throw here.
        int index = (Integer) value;
        GlobalSettings settings = GlobalSettings.instance;
        switch (this.kind) {
            case 0:
                settings.setUiTheme(index);
                break;
            case 1:
                settings.setUiLanguage(index);
                break;
            case 2:
                settings.setPopupPreviewMode(index);
                break;
            default:
                // Kinds 3 to 6 write nothing here and leave without refreshing the labels.
                return;
        }
        // Reached only after a setting was written, so the page shows the new choice.
        ownerFragment.refreshLabels();
    }
}
