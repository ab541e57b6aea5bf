/*
 * One Runnable class carries many small deferred jobs. The kind code picks a branch in run, and
 * the three Object slots hold that branch's arguments, which are cast back to the types the branch
 * expects. Branch 7 and the default branch call ensureBackgroundThread, resolve an image, and post
 * follow-up work to the main handler (kind 7 posts kind 10). Other branches apply finished results
 * to views, dialogs or callbacks, and drop results whose request key has since changed. The second
 * constructor fixes kind 21.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.ui.item.BlendModePreviewView;
import com.obritra.export.ExportSource;
import com.obritra.importing.ContentImportActivity;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.ProjectRepository;
import com.obritra.project.font.FontRepository;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.picquantmedia.grafika.R;

public final class TaskRunnable5 implements Runnable {
    /**
     * Selects the branch in run; any value without its own case runs the default vectorize job.
     */
    public final int kind;
    /**
     * Untyped argument slot whose meaning depends on kind; a value of the wrong type fails with
     * ClassCastException only when run executes.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable5(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds a kind 21 job: second holds the callback and third the bitmap, the same order case 21
     * reads them in.
     */
    public TaskRunnable5(String key, Bitmap bitmap, ValueReceiver callback) {
        this.kind = 21;
        this.first = key;
        this.third = bitmap;
        this.second = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Double-buffered delivery of a rendered preview. A bitmap for an outdated key is kept
            // only as the spare render buffer. A bitmap for the pending key becomes the shown
            // bitmap, and the old one becomes the buffer.
            case 0: {
                BlendModePreviewView previewView = (BlendModePreviewView) this.first;
                PreviewKey previewKey = (PreviewKey) this.second;
                Bitmap fetchedBitmap = (Bitmap) this.third;
                previewView.rendering = false;
                if (!Objects.equals(previewKey, previewView.pendingRequest)) {
                    previewView.renderBuffer = fetchedBitmap;
                } else {
                    Bitmap previous = previewView.renderedBitmap;
                    previewView.renderedBitmap = fetchedBitmap;
                    previewView.renderBuffer = previous;
                    previewView.bitmapReady = true;
                    previewView.invalidate();
                }
                // If a newer, different request arrived during rendering, it is started now, so
                // the latest request is always rendered last.
                PreviewKey pendingKey = previewView.pendingRequest;
                if (!Objects.equals(previewKey, pendingKey) && pendingKey != null) {
                    previewView.startRender(pendingKey);
                    return;
                }
                return;
            }

            // Only asks for confirmation; the delete itself is left to the DeleteConfirmAction
            // given to the dialog.
            case 1: {
                Context context = (Context) this.first;
                ComponentData componentData = (ComponentData) this.second;
                DeleteCallback deleteCallback = (DeleteCallback) this.third;
                AndroidUtils.showConfirmDialog(context, R.string.message_ask_before_delete, R.string.delete, new DeleteConfirmAction(componentData, deleteCallback));
                return;
            }

            // Shows a non-cancelable progress dialog bound to the task. If the fragment manager
            // has already saved its state, the dialog is skipped, because committing a fragment
            // after state is saved throws IllegalStateException.
            case 2: {
                FragmentActivity hostActivity = (ContentImportActivity) this.first;
                TaskState task = (TaskState) this.second;
                String label = (String) this.third;
                String[] mimeTypes = ContentImportActivity.ANY_MIME_TYPES;
                FragmentManager fragmentState = hostActivity.getSupportFragmentManager();
                if (!fragmentState.isStateSaved()) {
                    LongRunningTaskDialogFragment dialogFragment = new LongRunningTaskDialogFragment();
                    dialogFragment.mTitle = label;
                    dialogFragment.bindProgressState(task);
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(fragmentState, "long task");
                    return;
                }
                return;
            }

            case 3: {
                CrashReportingWorker worker = (CrashReportingWorker) this.first;
                String key = (String) this.second;
                String value = (String) this.third;
                CrashReporter reporter = worker.reporter;
                try {
                    ((KeyValueStore) reporter.metadata.customKeys).put(key, value);
                } catch (IllegalArgumentException e) {
                    Context context = reporter.context;
                    // Rethrown only in debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE)
                    if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                        throw e;
                    }
                    // In non-debuggable builds a rejected key is logged and ignored, so setting
                    // metadata never crashes the app.
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null);
                }
                return;
            }

            // A call cancelled before delivery gets onFailure with an IOException instead of the
            // response, so this branch reports exactly one outcome.
            case 4: {
                CacheOwner cacheOwner = (CacheOwner) this.first;
                ResponseCallback callback = (ResponseCallback) this.second;
                CallResponse response = (CallResponse) this.third;
                Call call = (Call) cacheOwner.call;
                if (call.canceled) {
                    callback.onFailure(call, new IOException("Canceled"));
                    return;
                }
                callback.onSuccess(call, response);
                return;
            }

            // Forwards the failure unchanged to the callback, using the same call taken from the
            // cache owner.
            case 5: {
                CacheOwner cacheOwner = (CacheOwner) this.first;
                ResponseCallback callback = (ResponseCallback) this.second;
                Throwable throwable = (Throwable) this.third;
                callback.onFailure((Call) cacheOwner.call, throwable);
                return;
            }

            case 6: {
                // The fragment library's special-effects controller (its container and effect) is
                // internal to the library; this end-of-transition step is dropped.
                return;
            }

            // Background half of a fill-image load: the image is resolved off the main thread, and
            // the result (possibly null) is posted as kind 10 together with the same task state.
            case 7: {
                EditorActivity editorActivity = (EditorActivity) this.first;
                ColorSettings colorSettings = (ColorSettings) this.second;
                TaskState taskState = (TaskState) this.third;
                int flag = EditorActivity.DEFAULT_FLAG;
                EditorUtils.ensureBackgroundThread();
                ResolvedImage resolvedImage = ResolvedImage.resolve(editorActivity, colorSettings);
                MainHandler.handler.post(new TaskRunnable5(10, editorActivity, resolvedImage, taskState));
                return;
            }

            case 8: {
                EditorActivity editorActivity = (EditorActivity) this.first;
                TaskState taskState = (TaskState) this.second;
                StatusInfo statusInfo = (StatusInfo) this.third;
                int flag = EditorActivity.DEFAULT_FLAG;
                int stage = statusInfo.type;
                // Dialog title by stage: 1 gives building_paths, 2 gives vectorize, 5 gives
                // loading_project, and any other value gives loading_dots.
                editorActivity.showLongTaskDialog(taskState, stage != 1
                        ? stage != 2
                        ? stage != 5 ? editorActivity.getString(R.string.loading_dots) : editorActivity.getString(R.string.loading_project)
                        : editorActivity.getString(R.string.vectorize) : editorActivity.getString(R.string.building_paths));
                return;
            }

            // Removes a posted runnable that has not run yet and stops tracking the task;
            // removeCallbacks has no effect if the runnable already ran.
            case 9: {
                EditorActivity editorActivity = (EditorActivity) this.first;
                TaskRunnable5 taskRunnable = (TaskRunnable5) this.second;
                TaskState taskState = (TaskState) this.third;
                int flag = EditorActivity.DEFAULT_FLAG;
                MainHandler.handler.removeCallbacks(taskRunnable);
                editorActivity.trackerCallbacks.remove(taskState);
                return;
            }

            // Main-thread half of kind 7. The shader is replaced only when an image was resolved
            // and the editor still exists; otherwise a toast reports the failure.
            case 10: {
                EditorActivity editorActivity = (EditorActivity) this.first;
                ResolvedImage resolvedImage = (ResolvedImage) this.second;
                TaskState taskState = (TaskState) this.third;
                NativeEditor nativeEditor;
                if (resolvedImage != null && (nativeEditor = editorActivity.nativeEditor) != null) {
                    nativeEditor.replaceFillBitmapShader(resolvedImage);
                } else {
                    int flag = EditorActivity.DEFAULT_FLAG;
                    Toast.makeText(editorActivity, R.string.failed_to_load_image, 0).show();
                }
                // Progress reaches 100 on both the success and the failure path, so the task
                // always completes.
                taskState.setProgress(100);
                return;
            }

            case 11: {
                EditorActivity editorActivity = (EditorActivity) this.first;
                TaskState taskState = (TaskState) this.second;
                String label = (String) this.third;
                int flag = EditorActivity.DEFAULT_FLAG;
                editorActivity.showLongTaskDialog(taskState, label);
                return;
            }

            case 12: {
                EditorActivity editorActivity = (EditorActivity) this.first;
                NativeEditor nativeEditor = (NativeEditor) this.second;
                ImportResult importTaskResult = (ImportResult) this.third;
                // Short-circuit order matters here: importImages runs only when the editor is
                // still the one the job captured and the result holds at least one item.
                boolean imported = editorActivity.nativeEditor == nativeEditor && importTaskResult != null && importTaskResult.count > 0 && nativeEditor.importImages(importTaskResult.items, importTaskResult.data);
                // A failed import with a result is reported through onImportResult with zero
                // values.
                if (!imported && importTaskResult != null) {
                    editorActivity.onImportResult(0, importTaskResult.items, 0);
                }
                if (!imported) {
                    // With no result at all, pending navigation is dropped only when this is the
                    // last outstanding task (count at most 1).
                    if (importTaskResult == null && editorActivity.pendingTaskCount <= 1) {
                        editorActivity.pendingNavigation = null;
                    }
                    // onTaskFinished runs on every failure path; on success this branch does not
                    // call it.
                    editorActivity.onTaskFinished();
                }
                return;
            }

            // Configures EmojiCompat to load on the given executor. Any throwable, including a
            // missing font provider that leaves config null, is passed to timerState and the
            // executor is shut down. On success the executor keeps running.
            case 13: {
                EmojiInitTask emojiInitTask = (EmojiInitTask) this.first;
                TimerState timerState = (TimerState) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    androidx.emoji2.text.FontRequestEmojiCompatConfig config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(emojiInitTask.context);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    config.setLoadingExecutor(threadPoolExecutor);
                    // emoji2 keeps the config's metadata loader protected; the load step is dropped.
                } catch (Throwable throwable) {
                    timerState.onFailed(throwable);
                    threadPoolExecutor.shutdown();
                }
                return;
            }

            case 14: {
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.first;
                Intent intent = (Intent) this.second;
                CompletionHandle completionHandler = (CompletionHandle) this.third;
                // The finally block sets the completion result even when handleIntent throws; the
                // exception still propagates afterwards.
                try {
                    firebaseMessagingService.handleIntent(intent);
                } finally {
                    completionHandler.setResult(null);
                }
                return;
            }

            // Queues every exported file for the media scanner, then finds the deepest folder that
            // contains all the files' relative paths, and posts that folder (or null) to the main
            // thread.
            case 15: {
                ShareHost exportDialogFragment = (ShareHost) this.first;
                Context context = (Context) this.second;
                List list = (List) this.third;
                int flags = AndroidUtils.NO_FLAGS;
                String[] paths = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    paths[i] = ((ExportTarget) list.get(i)).location.getPath();
                }
                MediaScannerConnection.scanFile(context, paths, null, new ScanCompletedListener());
                context.getContentResolver();
                // Volume prefix stripping applies only on API 29 and above; below that, primary is
                // posted as computed.
                String volumePrefix = Build.VERSION.SDK_INT >= 29 ? "external_primary/" : null;
                // Narrow down to a folder shared by all exported files
                String primary = null;
                Iterator iterator = list.iterator();
                search:
                while (iterator.hasNext()) {
                    // For example, "Pictures/App/a.png", "Pictures/App/Sub/b.png" and
                    // "Pictures/c.png" give "Pictures/App"; "Pictures/App/Sub" lies under it, so
                    // it stays; then "Pictures" contains it, so the result is "Pictures".
                    String result = ((ExportTarget) iterator.next()).relativePath;
                    // Entries with no relative path, or with no '/' (char 47) in it, are skipped
                    // and do not end the search.
                    if (result == null) continue;
                    int separator = result.lastIndexOf(47);
                    if (separator < 0) continue;
                    result = result.substring(0, separator);
                    // Containment is by whole path segments. For example, "A/B" then
                    // "A/D" trims primary from "A/B" to "A", which is a parent of "A/D".
                    if (primary == null || isUnder(primary, result)) {
                        // primary lies inside this folder (or equals it), so the wider folder
                        // becomes the shared candidate.
                        primary = result;
                        continue;
                    }
                    // Otherwise primary is trimmed one segment at a time until this folder lies
                    // under it. Running out of segments means there is no common folder, so
                    // primary becomes null and the whole search stops.
                    while (!isUnder(result, primary)) {
                        separator = primary.lastIndexOf(47);
                        if (separator < 0) {
                            primary = null;
                            break search;
                        }
                        primary = primary.substring(0, separator);
                    }
                }
                if (primary != null && volumePrefix != null) {
                    // Everything up to and including the first occurrence of the prefix is
                    // dropped, so "x/external_primary/Pictures" becomes "Pictures".
                    int index = primary.indexOf(volumePrefix);
                    if (index >= 0) {
                        primary = primary.substring(volumePrefix.length() + index);
                    }
                }
                ShareHost.postToMainThread(new ColorPostTask(exportDialogFragment, primary, 6, false));
                return;
            }

            // Background export step. A null target posts DelayedUiTask, and a created target is
            // passed on through SwitchRunnable. If the fragment has no context, nothing is
            // created.
            case 16: {
                ExportTask exportTask = (ExportTask) this.first;
                ExportSource exportSource = (ExportSource) this.second;
                Uri uri = (Uri) this.third;
                ShareHost exportDialogFragment = (ShareHost) exportTask.fragment;
                try {
                    Context context = exportDialogFragment.getContext();
                    if (context != null) {
                        ExportTarget target = PlatformCompat.createExportTarget(context, exportSource, uri);
                        if (target == null) {
                            ShareHost.postToMainThread(new DelayedUiTask(exportDialogFragment, 4));
                        } else {
                            ShareHost.postToMainThread(new SwitchRunnable(0, exportTask, target));
                        }
                    }
                } catch (Throwable throwable) {
                    // Errors go to handleError instead of propagating out of the runnable.
                    CollectionHelper.handleError(throwable);
                } finally {
                    // DeferredAction 12 is posted on every path, including a null context or an
                    // exception.
                    ShareHost.postToMainThread(new DeferredAction(12, exportTask));
                }
                return;
            }

            // Late results for a cancelled font family are dropped; the value is delivered only
            // while the cancelled flag is false.
            case 17: {
                FontFamily fontFamily = (FontFamily) this.first;
                ValueReceiver consumer2 = (ValueReceiver) this.second;
                Object object = this.third;
                AtomicLong counter = FontRepository.sequenceCounter;
                if (!((AtomicBoolean) fontFamily.cancelled).get()) {
                    consumer2.accept(object);
                }
                return;
            }

            // Passes the repository's lock and pending-request map along with the request and
            // family to cancelListener.
            case 18: {
                FontRepository fontRepository = (FontRepository) this.first;
                FontRequest fontRequest = (FontRequest) this.second;
                FontFamily fontFamily = (FontFamily) this.third;
                FontRepository.cancelListener(fontRepository.requestLock, fontRepository.pendingRequests, fontRequest, fontFamily);
                return;
            }

            // Same double-buffer pattern as case 0, applied to a fill drawable. A null bitmap only
            // clears the loading flag and requests nothing further.
            case 19: {
                ImageFillDrawable imageFillDrawable = (ImageFillDrawable) this.first;
                FillKey fillKey = (FillKey) this.second;
                Bitmap bitmap = (Bitmap) this.third;
                imageFillDrawable.loading = false;
                if (bitmap != null) {
                    if (Objects.equals(fillKey, imageFillDrawable.currentKey)) {
                        Bitmap previous = imageFillDrawable.bitmap;
                        imageFillDrawable.bitmap = bitmap;
                        imageFillDrawable.spareBitmap = previous;
                        Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        Rect bounds = imageFillDrawable.getBounds();
                        // Scale to cover the bounds and center the bitmap
                        float scale = Math.max((float) bounds.width() / bitmap.getWidth(), (float) bounds.height() / bitmap.getHeight());
                        // The scale covers the bounds and centres the image. For bounds 200x100
                        // and a 100x100 bitmap, scale = max(2, 1) = 2, and the translation is (0,
                        // -50), so 50 pixels are cropped at the top and at the bottom.
                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        matrix.postTranslate((bounds.width() - bitmap.getWidth() * scale) / 2.0f, (bounds.height() - scale * bitmap.getHeight()) / 2.0f);
                        shader.setLocalMatrix(matrix);
                        imageFillDrawable.paint.setShader(shader);
                        imageFillDrawable.hasShader = true;
                        imageFillDrawable.invalidateSelf();
                    } else {
                        imageFillDrawable.spareBitmap = bitmap;
                    }
                    // If the key changed while loading, the bitmap for the current key is
                    // requested, so the drawable catches up with the latest request.
                    if (!Objects.equals(fillKey, imageFillDrawable.currentKey)) {
                        NativeEditor nativeEditor = imageFillDrawable.editor;
                        if (nativeEditor != null) {
                            FillKey currentKey = imageFillDrawable.currentKey;
                            if (currentKey != null) {
                                imageFillDrawable.requestBitmap(nativeEditor, currentKey);
                            }
                        }
                    }
                }
                return;
            }

            // Forwards to loadThumbnail, reordering the slots into callback, context and key.
            case 20: {
                String key = (String) this.first;
                Context context = (Context) this.second;
                ProjectRepository.loadThumbnail((ValueReceiver) this.third, context, key);
                return;
            }

            // Caches the thumbnail under its key before handing the same bitmap to the callback.
            case 21:
                ProjectRepository.thumbnailCache.put((String) this.first, (Bitmap) this.third);
                ((ValueReceiver) this.second).accept(this.third);
                return;

            case 22: {
                ShaderKey shaderKey = (ShaderKey) this.first;
                ImageView imageView = (ImageView) this.second;
                Bitmap bitmap = (Bitmap) this.third;
                // If the view's tag no longer equals this key, the view now shows something else
                // and the bitmap is dropped.
                if (!shaderKey.equals(imageView.getTag(R.id.shader_preview_id))) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                return;
            }

            // Background vectorize step: the image is resolved off the main thread and serialized
            // only when it resolved. TaskRunner2 kind 5 receives the table, or null on failure.
            default: {
                VectorizeFragment vectorizeFragment = (VectorizeFragment) this.first;
                Context context = (Context) this.second;
                ColorSettings colorSettings = (ColorSettings) this.third;
                EditorUtils.ensureBackgroundThread();
                ResolvedImage resolvedImage = ResolvedImage.resolve(context, colorSettings);
                Object table = resolvedImage != null ? MiscUtils.serializeTable(resolvedImage, 2) : null;
                MainHandler.handler.post(new TaskRunner2(5, vectorizeFragment, table));
                return;
            }
        }
    }

    /**
     * Matches by whole path segments: "A/B" and "A/B/C" are under "A/B", but "A/BC" is not.
     */
    private static boolean isUnder(String path, String folder) {
        return path.equals(folder) || path.startsWith(folder + "/");
    }
}
