/*
 * Runs one of several background jobs picked by an integer selector, holding up to four untyped
 * arguments that run() casts back to the types the chosen case expects. Cases 4, 5 and 6 zip a
 * project list into a temporary folder, check a shared TaskState for cancellation before and after
 * the export, force its progress to 100, and post a result task to the main handler. Cases 1 and 2
 * also hand their outcome back to the main thread. Case 0 sends an event through a named backend,
 * and the default case writes per-session metadata files. The argument order given to a
 * constructor must match the casts of the selected case, or run() fails with a ClassCastException.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.export.ExportSource;
import com.obritra.main.ProjectsFragment;
import com.obritra.platform.TemporaryFiles;
import com.obritra.project.ProjectRepository;
import com.obritra.project.font.FontRepository;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

/**
 * The four arg fields carry case-specific inputs; what each one holds depends only on taskType, as
 * cast at the top of each case in run().
 */
public final class BackgroundTask implements Runnable {public final Object arg1;
public final Object arg3;
public final Object arg2;
public final Object arg0;

/**
 * Values 0 to 6 have their own cases in run(); any other value runs the default session-metadata
 * branch.
 */
public final int taskType;

/**
 * Fixes taskType to 5 and stores state, projects, context and uri in the slots that case 5 casts;
 * the fragment argument is not kept.
 */
public BackgroundTask(
ProjectsFragment fragment,
TaskState arg0,
ArrayList arg1,
Context arg2,
Uri arg3
) {
this.taskType = 5;

this.arg0 = arg0;
this.arg1 = arg1;
this.arg2 = arg2;
this.arg3 = arg3;
}

/**
 * Callers must place the arguments in the order the chosen case casts them.
 */
public BackgroundTask(
Object arg0,
Object arg1,
Object arg2,
Object arg3,
int taskType
) {
this.taskType = taskType;

this.arg0 = arg0;
this.arg1 = arg1;
this.arg2 = arg2;
this.arg3 = arg3;
}

@Override()
public void run() {
// Every case ends with return, so no case falls through into the next.
switch(this.taskType) {
case 0: {
                EventScheduler scheduler = (EventScheduler) arg0;
                EventContext eventContext = (EventContext) arg1;
                String backendName = eventContext.backendName;
                TaskCallback callback = (TaskCallback) arg2;
                EventPayload payload = (EventPayload) arg3;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // An unknown backend name does not throw; the callback receives an
                    // IllegalArgumentException instead.
                    EventBackend backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onComplete(new IllegalArgumentException(message));
                    } else {
                        // A registered backend that is not a DefaultEventBackend raises
                        // ClassCastException here, which the catch below passes to the callback.
                        EventPayload decorated = ((DefaultEventBackend) backend).decorate(payload);
                        // The decorated payload is persisted inside the scheduler guard's critical
                        // section before success is reported; if that throws, the success call is
                        // skipped.
                        scheduler.guard.runCriticalSection(new PersistEventTask(1, scheduler, eventContext, decorated));
                        callback.onComplete(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onComplete(e);
                }
                return;
            }
case 1: {
                EditorActivity activity = (EditorActivity) arg0;
                Context context = (Context) arg1;
                ArrayList files = (ArrayList) arg2;
                NativeEditor editor = (NativeEditor) arg3;
                // Stays null when the import throws, so the posted task then receives null instead
                // of a result.
                Object imported = null;
                try {
                    imported = FileImporter.importFiles(context, files);
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                }
                // Posted whether or not the import succeeded.
                MainHandler.handler.post(new TaskRunnable5(12, activity, editor, imported));
                return;
            }
case 2: {
                EditorActivity activity = (EditorActivity) arg0;
                Runnable runnable = (Runnable) arg1;
                TaskRunnable5 followUp = (TaskRunnable5) arg2;
                TaskState state = (TaskState) arg3;
                try {
                    runnable.run();
                } finally {
                    // Posting in finally means the main thread hears back even when the runnable
                    // throws; the exception still propagates out of run() after the post.
                    MainHandler.handler.post(new TaskRunnable5(9, activity, followUp, state));
                }
                return;
            }
case 3: {
                FontRepository.cancelListener(arg0, (Map) arg1, (String) arg2, (FontFamily) arg3);
                return;
            }
case 4: {
                ShareListener host = (ShareListener) arg0;
                TaskState state = (TaskState) arg1;
                ArrayList projects = (ArrayList) arg2;
                Context context = (Context) arg3;
                // The file stays null when no temporary folder is available, and success stays
                // false in that case.
                File file = null;
                boolean success = false;
                try {
                    // A task cancelled before it starts skips the export entirely.
                    if (!state.isDone()) {
                        String directory = TemporaryFiles.getRandomFolderPath();
                        if (directory != null) {
                            file = new File(directory, "projects.zip");
                        }
                        // The second isDone check makes a cancellation during the export count as
                        // failure even when the zip was written.
                        if (file != null && ProjectRepository.exportProjects(projects, file) && !state.isDone()) {
                            success = true;
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                } finally {
                    // Progress reaches 100 on success, failure and cancellation alike.
                    state.setProgress(100);
                }
                boolean cancelled = state.isDone();
                // Cancellation is read after the progress update. For example, a state cancelled
                // mid-export posts cancelled true and success false. The final 0 separates this
                // caller from case 6, which passes 1.
                MainHandler.handler.post(new ShareImageTask(host, cancelled, success, file, context, 0));
                return;
            }
case 5: {
                TaskState state = (TaskState) arg0;
                Collection projects = (Collection) arg1;
                Context context = (Context) arg2;
                Uri uri = (Uri) arg3;
                ExportSource source = null;
                boolean success = false;
                try {
                    if (!state.isDone()) {
                        String directory = TemporaryFiles.getRandomFolderPath();
                        File file;
                        if (directory == null) {
                            file = null;
                        } else {
                            file = new File(directory, "projects.zip");
                        }
                        if (file != null) {
                            // The export source labels the zip with the ZIP media type and the
                            // name "projects".
                            source = new ExportSource(file, MediaType.ZIP, "projects");
                        }
                        // Short-circuit order means the target at the Uri is only created after
                        // the zip is written and the task is still not cancelled; a null result
                        // counts as failure.
                        if (file != null && ProjectRepository.exportProjects(projects, file) && !state.isDone()
                                && PlatformCompat.createExportTarget(context, source, uri) != null) {
                            success = true;
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                } finally {
                    state.setProgress(100);
                }
                boolean cancelled = state.isDone();
                // Unlike cases 4 and 6, no file is passed on, only the cancelled and success
                // flags.
                MainHandler.handler.post(new ExportFinishedTask(cancelled, context, success, 1));
                return;
            }
case 6: {
                ProjectsFragment fragment = (ProjectsFragment) arg0;
                TaskState state = (TaskState) arg1;
                ArrayList projects = (ArrayList) arg2;
                Context context = (Context) arg3;
                File file = null;
                boolean success = false;
                try {
                    if (!state.isDone()) {
                        String directory = TemporaryFiles.getRandomFolderPath();
                        if (directory != null) {
                            file = new File(directory, "projects.zip");
                        }
                        if (file != null && ProjectRepository.exportProjects(projects, file) && !state.isDone()) {
                            success = true;
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                } finally {
                    state.setProgress(100);
                }
                boolean cancelled = state.isDone();
                // Same flow as case 4, but the host is a ProjectsFragment and the final argument
                // is 1.
                MainHandler.handler.post(new ShareImageTask(fragment, cancelled, success, file, context, 1));
                return;
            }
default: {
                SessionState session = (SessionState) arg0;
                String sessionId = (String) arg1;
                Map keys = (Map) arg2;
                List rollouts = (List) arg3;
                SessionMetadataStore store = (SessionMetadataStore) session.metadataStore;
                AtomicMarkableReference userId = (AtomicMarkableReference) session.userId;
                // The user id is written only when one has been set.
                if ((String) userId.getReference() != null) {
                    store.writeUserId(sessionId, (String) userId.getReference());
                }
                // Keys are written only when the map is non-empty.
                if (!keys.isEmpty()) {
                    store.writeKeys(sessionId, keys, false);
                }
                if (!rollouts.isEmpty()) {
                    // Each session keeps its rollouts in its own file named "rollouts-state".
                    File rolloutsFile = store.fileStore.getSessionFile(sessionId, "rollouts-state");
                    if (rollouts.isEmpty()) {
                        SessionMetadataStore.deleteWithMessage(rolloutsFile, "Rollout state is empty for session: " + sessionId);
                    } else {
                        BufferedWriter writer = null;
                        try {
                            String serialized = SessionMetadataStore.serializeRollouts(rollouts);
                            // FileOutputStream without append replaces any earlier contents; the
                            // text is written in the store's UTF-8 charset.
                            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(rolloutsFile),
                                    SessionMetadataStore.UTF_8));
                            writer.write(serialized);
                            writer.flush();
                        } catch (Exception e) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
                            // Deleting the file on failure leaves no partially written state
                            // behind.
                            SessionMetadataStore.deleteSafely(rolloutsFile);
                        } finally {
                            // The writer may still be null here if serialization failed before the
                            // file was opened.
                            StreamUtils.closeOrLog(writer, "Failed to close rollouts state file.");
                        }
                    }
                }
                return;
            }
}
}

}
