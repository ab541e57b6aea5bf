package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;

import com.obritra.settings.global.GlobalSettings;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

/**
 * The choice buttons of the export settings: kind 0 the save location (a custom folder, chosen in
 * the document tree picker, pictures or downloads), kind 1 the font strategy (preserve, convert to
 * path), kind 2 the image strategy (embed, link). Each opens a popup; the choice is stored in the
 * global settings and the labels are shown again.
 */
public final class ExportSettingsClickListener implements View.OnClickListener, ValueReceiver {
    public final ExportSettingsFragment fragment;
    public final int kind;

    public ExportSettingsClickListener(ExportSettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<String> items = new ArrayList<>(3);
        switch (kind) {
            case 0:
                items.add(fragment.getString(R.string.custom));
                items.add(fragment.getString(R.string.pictures));
                items.add(fragment.getString(R.string.downloads));
                break;
            case 1:
                items.add(fragment.getString(R.string.preserve));
                items.add(fragment.getString(R.string.convert_to_path));
                break;
            default:
                items.add(fragment.getString(R.string.embed));
                items.add(fragment.getString(R.string.link));
                break;
        }
        AndroidUtils.showSimplePopupMenu(view, items, this);
    }

    @Override
    public final void accept(Object value) {
        int choice = (Integer) value;
        GlobalSettings settings = GlobalSettings.instance;
        switch (kind) {
            case 0:
                if (choice == 0) {
                    // The custom folder becomes the location once the picker returns one.
                    fragment.saveLocationLauncher.launch(null);
                    return;
                }
                settings.setExportSaveLocation(choice);
                break;
            case 1:
                settings.setFontStrategy(choice);
                break;
            default:
                settings.setImageStrategy(choice);
                break;
        }
        fragment.refreshLabels();
    }
}
