/*
 * Copies shared font files into the importer's cache directory on a worker thread, optionally
 * hands every file in that directory to a content import session, and posts the outcome to the
 * main thread. The fields are fixed at construction and run reads them once. The only shared state
 * it touches is the cache directory. The callback is posted through MainHandler, so it may touch
 * views.
 */
package com.obritra.importing;

import android.content.Context;
import android.net.Uri;

import com.obritra.platform.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.FontImportTask;
import unnamed.ImportCallback;
import unnamed.ImportResult;
import unnamed.ImportSource;
import unnamed.MainHandler;
import unnamed.OffloadCapability;

/**
 * The font importer's work, on its executor. Shared font files, at most limit of them, are copied
 * into the importer's cache directory (count says how many were staged). With importStaged the
 * files staged there are then imported as fonts through a content import session. The result
 * reaches the callback on the main thread.
 */
public final class ImportRunnable implements Runnable {
    public final FontImportTask importer;
    public final Context context;
    public final List uris;
    public final ImportCallback callback;
    public final int limit;
    public final boolean importStaged;

    public ImportRunnable(FontImportTask importer, Context context, List uris, ImportCallback callback, int limit,
                          boolean importStaged) {
        this.importer = importer;
        this.context = context;
        this.uris = uris;
        this.callback = callback;
        this.limit = limit;
        this.importStaged = importStaged;
    }

    @Override
    public final void run() {
        // The cache directory is both the copy target and, with importStaged, the list of files to
        // import, so files staged by earlier runs are imported as well.
        File directory = (File) importer.cacheDir;
        ImportResult result = new ImportResult();
        // Only successful copies count toward limit, so a failed URI does not use up a slot: with
        // limit 2 and three URIs where the first fails, the second and third are still copied.
        for (int i = 0; i < uris.size() && result.count < limit; i++) {
            Uri uri = (Uri) uris.get(i);
            String name = AndroidUtils.getDisplayName(context, uri);
            // getName keeps only the last path segment of the display name, so a name such as
            // a/b.ttf is written as b.ttf inside the directory. Without a name, the index is used,
            // e.g. font3.
            File file = new File(directory, name != null && !name.isEmpty() ? new File(name).getName() : "font" + i);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                result.count++;
            } catch (Exception e) {
                // A partly written copy is deleted so that no truncated font stays staged.
                file.delete();
            }
        }
        // items records how many URIs were offered, not how many were copied.
        result.items = uris.size();
        if (importStaged) {
            ArrayList candidates = new ArrayList();
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    candidates.add(new ImportSource(Uri.fromFile(file).toString(), file.getName(), ""));
                }
            }
            OffloadCapability options = new OffloadCapability();
            options.hasSecondaryAttributeC = true;
            ContentImportRepository session = new ContentImportRepository();
            try {
                // With importStaged, the session's result replaces the copy counts built above.
                result = session.importCandidates(new ArrayList(session.loadCandidates(candidates, options)));
            } finally {
                session.close();
            }
        }
        final ImportResult done = result;
        MainHandler.handler.post(() -> callback.onComplete(done));
    }
}
