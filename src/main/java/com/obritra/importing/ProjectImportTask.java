/*
 * Imports shared project files on a worker thread and honours cancellation through the TaskState.
 * Each non-empty URI becomes an ImportSource with its display name and MIME type, each defaulting
 * to an empty string, and the session loads and then imports them. The session and the executor
 * are released in a finally block, so they are freed even when loading throws. The project list is
 * refreshed before the last cancellation check, so a cancelled import still shows whatever was
 * already imported.
 */
package com.obritra.importing;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obritra.platform.AndroidUtils;
import com.obritra.project.ProjectRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.ValueReceiver;
import unnamed.ImportResult;
import unnamed.ImportSource;
import unnamed.MainHandler;
import unnamed.OffloadCapability;
import unnamed.TaskState;

/**
 * Imports the shared project files through a content import session of its own, projects only,
 * then refreshes the project list. The result reaches the callback on the main thread unless the
 * import was cancelled; the executor is shut down when the task ends.
 */
public final class ProjectImportTask implements Runnable {
    public final ProjectRepository repository;
    public final TaskState progress;
    public final Activity activity;
    public final ValueReceiver callback;
    public final List uris;
    public final ContentResolver resolver;
    public final ExecutorService executor;

    public ProjectImportTask(ProjectRepository repository, TaskState progress, Activity activity, ValueReceiver callback,
                             List uris, ContentResolver resolver, ExecutorService executor) {
        this.repository = repository;
        this.progress = progress;
        this.activity = activity;
        this.callback = callback;
        this.uris = uris;
        this.resolver = resolver;
        this.executor = executor;
    }

    @Override
    public final void run() {
        ImportResult result = ImportResult.EMPTY;
        ContentImportRepository session = new ContentImportRepository();
        try {
            ArrayList candidates = new ArrayList();
            for (Object item : uris) {
                Uri uri = (Uri) item;
                String uriStr = uri.toString();
                if (!TextUtils.isEmpty(uriStr)) {
                    try {
                        // Asks to keep read access beyond this process. Providers that grant no
                        // persistable permission throw, and that is ignored because the current
                        // grant still covers this import.
                        resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception ignored) { }
                    String name = AndroidUtils.getDisplayName(activity, uri);
                    String type = resolver.getType(uri);
                    candidates.add(new ImportSource(uriStr, name != null ? name : "", type != null ? type : ""));
                }
            }
            OffloadCapability options = new OffloadCapability();
            options.isFormatSupported = true;
            // isDone is checked before loading, before importing and after the session closes, so
            // a cancel stops the work at the next step and the callback is never posted.
            if (!progress.isDone()) {
                List loaded = session.loadCandidates(candidates, options);
                if (!progress.isDone()) {
                    result = session.importCandidates(new ArrayList(loaded));
                }
            }
        } finally {
            session.close();
            executor.shutdown();
        }
        ProjectRepository.refreshProjects();
        if (progress.isDone()) {
            return;
        }
        // Progress reaches 100 only for an import that was not cancelled, just before the result
        // is posted.
        progress.setProgress(100);
        final ImportResult imported = result;
        MainHandler.handler.post(() -> callback.accept(imported));
    }
}
