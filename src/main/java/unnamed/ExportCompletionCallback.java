package unnamed;

import android.content.Context;

import com.google.common.net.MediaType;
import com.obritra.export.ExportSource;
import com.obritra.firebase.AnalyticsHelper;
import com.obritra.files.FileUtils;
import com.obritra.settings.global.GlobalSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "Save" of the export dialog: receives the batch export's result and, off the main thread, zips
 * several files into one when asked, then writes the files to the save location of the settings
 * (overwriting existing files when the settings say so). Back on the main thread the progress is
 * hidden and the saved files are announced (and a review may be asked for); a failed export or
 * save shows the save-failed toast.
 */
public final class ExportCompletionCallback implements ValueReceiver {
    public final int count;
    public final ShareHost host;
    public final Context context;
    public final boolean zipFiles;

    public ExportCompletionCallback(int count, ShareHost host, Context context, boolean zipFiles) {
        this.count = count;
        this.host = host;
        this.context = context;
        this.zipFiles = zipFiles;
    }

    @Override
    public final void accept(Object value) {
        BatchExportResult result = (BatchExportResult) value;
        if (result == null || result.sources == null || result.sources.isEmpty()) {
            AnalyticsHelper.logExportFailed("local");
            host.hideProgressDelayed();
            new DelayedUiTask(host, 4).run();
            return;
        }
        final ArrayList sources = result.sources;
        MainHandler.executor.execute(() -> {
            List files = null;
            try {
                List<ExportSource> packed = pack(host, sources, zipFiles);
                ShareHost.postToMainThread(() -> host.setPreparingStatus(2));
                GlobalSettings settings = GlobalSettings.instance;
                files = PlatformCompat.createExportFiles(context, packed, settings.getExportSaveLocation(),
                        settings.getExportOverwriteExistingFiles());
            } catch (Throwable e) {
                CollectionHelper.logError(e);
            }
            final List saved = files;
            ShareHost.postToMainThread(() -> {
                host.hideProgressDelayed();
                if (saved == null || saved.isEmpty()) {
                    AnalyticsHelper.logExportFailed("local");
                    ShareHost.showSaveFailedToast(host);
                    return;
                }
                AnalyticsHelper.logEvent(10, AnalyticsParam.of(1, "export_dialog"), AnalyticsParam.of(8, "local"), AnalyticsParam.ofInt(count));
                ShareHost.saveAndMaybeRequestReview(host, saved);
            });
        });
    }

    /**
     * The sources as they are, or, when zipping was asked for and there is more than one, a
     * single zip of them written to the export working folder. Runs off the main thread.
     */
    public static List<ExportSource> pack(ShareHost host, ArrayList sources, boolean zip) {
        ArrayList<ExportSource> list = new ArrayList<>(sources.size());
        for (Object source : sources) {
            list.add((ExportSource) source);
        }
        File folder = host.exportHelper.workingFolder;
        if (!zip || list.size() < 2 || folder == null) {
            return list;
        }
        ShareHost.postToMainThread(() -> host.setPreparingStatus(1));
        String name = host.projectName != null ? host.projectName : list.get(0).prefix;
        File archive = new File(folder, name + ".zip");
        FileUtils.zipFiles(list, archive);
        ArrayList<ExportSource> zipped = new ArrayList<>(1);
        zipped.add(new ExportSource(archive, MediaType.ZIP, name, list.get(0).label));
        return zipped;
    }
}
