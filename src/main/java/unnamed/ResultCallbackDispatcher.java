package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.obritra.settings.global.GlobalSettings;

/**
 * kind 14: the folder picked for the export settings' custom save location. The app keeps access
 * to it, stores its URI and makes it the save location; no folder (cancelled) changes nothing.
 */
public final class ResultCallbackDispatcher implements ActivityResultCallback {
    public final int kind;
    public final ExportSettingsFragment fragment;

    public ResultCallbackDispatcher(int kind, ExportSettingsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        Context context = fragment.getContext();
        if (uri == null || context == null) {
            return;
        }
        context.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        GlobalSettings settings = GlobalSettings.instance;
        settings.setExportCustomLocationPath(uri.toString());
        settings.setExportSaveLocation(0);
        if (fragment.getView() != null) {
            fragment.refreshLabels();
        }
    }
}
