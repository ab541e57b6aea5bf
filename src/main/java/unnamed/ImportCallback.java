package unnamed;

import android.widget.Toast;

import com.obritra.activities.FontImporterActivity;
import com.obritra.project.font.FontRepository;

import org.picquantmedia.grafika.R;

import java.io.File;

/**
 * The font importer's work is over: kind 1 the shared files were staged and are listed; kind 0
 * the staged fonts were imported, which is told, and the screen closes.
 */
public final class ImportCallback {
    public final FontImporterActivity activity;
    public final int kind;

    public ImportCallback(FontImporterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void onComplete(ImportResult result) {
        if (activity.isDestroyed()) {
            return;
        }
        activity.progressBar.hide();
        if (this.kind == 1) {
            activity.fontAdapter.setFiles((File) activity.fontImporter.cacheDir);
            return;
        }
        if (result.fontCount > 0) {
            FontRepository.INSTANCE.clearCaches();
        }
        Toast.makeText(activity, activity.getResources().getQuantityString(R.plurals.imported_n_items,
                result.fontCount, result.fontCount), Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
