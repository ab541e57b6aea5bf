package unnamed;

import android.widget.CompoundButton;

import com.obritra.settings.global.GlobalSettings;

/**
 * Stores a switch of the export settings in the global settings: 18 zip multiple files, 19
 * overwrite existing files, 20 export the selection individually, 21 export in the project folder.
 */
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public SettingSwitchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        GlobalSettings settings = GlobalSettings.instance;
        switch (kind) {
            case 18:
                settings.setExportZipFiles(checked);
                return;
            case 19:
                settings.setExportOverwriteExistingFiles(checked);
                return;
            case 20:
                settings.setExportSelectionIndividually(checked);
                return;
            case 21:
                settings.setExportInProjectFolder(checked);
                return;
        }
    }
}
