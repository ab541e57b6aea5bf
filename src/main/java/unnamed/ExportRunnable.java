package unnamed;

import android.content.Context;

import com.obritra.export.ExportSource;
import com.obritra.files.FileUtils;
import com.obritra.platform.AndroidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * "Share" of the export dialog: receives the batch export's result, zips several files into one
 * when asked and copies the files into the share folder (off the main thread), then shares the
 * copies from the main thread. The dialog closes as it shares and then empties its working folder,
 * while the receiving app reads the files later. A failed export shares nothing (the share is
 * logged as cancelled).
 */
public final class ExportRunnable implements ValueReceiver {
    public final int count;
    public final ShareHost host;
    public final Context context;
    public final boolean zipFiles;

    public ExportRunnable(int count, ShareHost host, Context context, boolean zipFiles) {
        this.count = count;
        this.host = host;
        this.context = context;
        this.zipFiles = zipFiles;
    }

    @Override
    public final void accept(Object value) {
        BatchExportResult result = (BatchExportResult) value;
        if (result == null || result.sources == null || result.sources.isEmpty()) {
            host.hideProgressDelayed();
            new DispatchRunnable2(host, null, count, context, 0).run();
            return;
        }
        final ArrayList sources = result.sources;
        MainHandler.executor.execute(() -> {
            List<ExportSource> packed = null;
            try {
                packed = copyToShareFolder(host, ExportCompletionCallback.pack(host, sources, zipFiles));
            } catch (Throwable e) {
                CollectionHelper.logError(e);
            }
            final List<ExportSource> shared = packed;
            ShareHost.postToMainThread(() -> {
                host.hideProgressDelayed();
                new DispatchRunnable2(host, shared, count, context, 0).run();
            });
        });
    }

    /**
     * Copies of the sources in "share" beside the working folder, which keeps only the latest
     * share's files.
     */
    public static List<ExportSource> copyToShareFolder(ShareHost host, List<ExportSource> sources) {
        File folder = new File(host.exportHelper.workingFolder.getParentFile(), "share");
        folder.mkdirs();
        FileUtils.deleteFolderContents(folder);
        ArrayList<ExportSource> copies = new ArrayList<>(sources.size());
        for (ExportSource source : sources) {
            File copy = new File(folder, source.file.getName());
            AndroidUtils.copyFile(source.file, copy);
            copies.add(new ExportSource(null, source.configuration, source.size, source.pageIndex, source.dpi, copy,
                    source.format, source.prefix, source.label, source.extension));
        }
        return copies;
    }
}
