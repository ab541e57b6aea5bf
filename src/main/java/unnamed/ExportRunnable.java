package unnamed;

import android.content.Context;

import com.obritra.export.ExportSource;

import java.util.ArrayList;
import java.util.List;

/**
 * "Share" of the export dialog: receives the batch export's result, zips several files into one
 * when asked (off the main thread) and then shares the files from the main thread. A failed
 * export shares nothing (the share is logged as cancelled).
 */
public final class ExportRunnable implements Consumer2 {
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
                packed = ExportCompletionCallback.pack(host, sources, zipFiles);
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
}
