package unnamed;

import android.view.View;

import com.obritra.importing.CandidateImporter;
import com.obritra.importing.ContentImportActivity;

import java.util.ArrayList;

import org.picquantmedia.grafika.R;

public final class ImportClickListener implements View.OnClickListener {
    public final int mode;
    public final ContentImportActivity activity;

    public ImportClickListener(ContentImportActivity contentImportActivity, int i) {
        this.mode = i;
        this.activity = contentImportActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ContentImportActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            default:
                String[] mimeTypes = ContentImportActivity.ANY_MIME_TYPES;
                activity.progressTracker = new TaskState();
                CandidateImporter importTask = new CandidateImporter(activity, new ArrayList(activity.selectedItems));
                TaskState state = activity.progressTracker;
                String message = activity.getString(R.string.importing_items);
                TaskRunnable5 buildResult = new TaskRunnable5(2, activity, state, message);
                // Show progress only if the import takes longer than a short delay.
                MainHandler.handler.postDelayed(buildResult, 300L);
                MainHandler.executor.execute(new TaskRunnable3(4, importTask, buildResult));
                return;
        }
    }
}
