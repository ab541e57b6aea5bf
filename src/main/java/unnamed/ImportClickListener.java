/*
 * Handles button clicks for two import screens. The constructor used decides whether a click
 * drives the font importer or the content import activity, and the mode picks the action. The
 * content import runs on MainHandler.executor, alongside a delayed progress task posted to the
 * main handler.
 */
package unnamed;

import android.view.View;

import com.obritra.activities.FontImporterActivity;
import com.obritra.importing.CandidateImporter;
import com.obritra.importing.ContentImportActivity;
import com.obritra.importing.ImportRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import org.picquantmedia.grafika.R;

/**
 * The content import screen's buttons: 0 cancel, 1 import the listed items. With the font importer
 * instead: 0 imports the staged font files, 1 lists the files already staged.
 */
public final class ImportClickListener implements View.OnClickListener {
    /**
     * Exactly one of activity and fontImporter is non-null, set by the constructor used.
     */
    public final int mode;
    public final ContentImportActivity activity;
    public final FontImporterActivity fontImporter;

    public ImportClickListener(ContentImportActivity contentImportActivity, int i) {
        this.mode = i;
        this.activity = contentImportActivity;
        this.fontImporter = null;
    }

    public ImportClickListener(FontImporterActivity fontImporter, int i) {
        this.mode = i;
        this.activity = null;
        this.fontImporter = fontImporter;
    }

    @Override
    public final void onClick(View view) {
        if (fontImporter != null) {
            FontImportTask importer = fontImporter.fontImporter;
            if (this.mode == 1) {
                fontImporter.fontAdapter.setFiles((File) importer.cacheDir);
                return;
            }
            // The progress bar is shown before the font import is queued with an empty item list
            // and a mode-0 ImportCallback.
            fontImporter.progressBar.show();
            ((ExecutorService) importer.executor).execute(new ImportRunnable(importer, fontImporter,
                    Collections.emptyList(), new ImportCallback(fontImporter, 0), 20, true));
            return;
        }
        int mode = this.mode;
        ContentImportActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            // Any mode other than 0 imports, not just mode 1.
            default:
                String[] mimeTypes = ContentImportActivity.ANY_MIME_TYPES;
                activity.progressTracker = new TaskState();
                // The task gets its own ArrayList copy of selectedItems, so later selection
                // changes don't alter this import.
                CandidateImporter importTask = new CandidateImporter(activity, new ArrayList(activity.selectedItems));
                TaskState state = activity.progressTracker;
                String message = activity.getString(R.string.importing_items);
                TaskRunnable5 buildResult = new TaskRunnable5(2, activity, state, message);
                // Show progress only if the import takes longer than a short delay.
                MainHandler.handler.postDelayed(buildResult, 300L);
                // The task is handed the same TaskRunnable5 posted above, which shares the fresh
                // TaskState.
                MainHandler.executor.execute(new TaskRunnable3(4, importTask, buildResult));
                return;
        }
    }
}
