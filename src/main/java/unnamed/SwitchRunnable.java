/*
 * Runnable whose run dispatches on kind. Each case casts target and argument to the types that
 * case expects and performs one small action, so a single class can carry many different deferred
 * tasks. A caller must pair each kind with matching objects, or the casts throw
 * ClassCastException. Any kind outside 0–28 skips the switch and updates the recent-images
 * manager.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.editor.NativeEditor;
import com.obritra.imagepicker.local.LocalMediaHelper;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.main.ProjectsFragment;
import com.obritra.project.ProjectRepository;
import com.obritra.project.font.FontRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.picquantmedia.grafika.R;

public final class SwitchRunnable implements Runnable {
    public final int kind;

    public final Object target, argument;

    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // bytesToDrawable is only filled by kind 26, and i is only used as the scan index in kind
        // 28.
        final int kind = this.kind;
        final var target = this.target;
        final var argument = this.argument;
        ControllerAdapter bytesToDrawable = null;
        int i = 0;
        switch (kind) {
            // Kind 0 wraps the single export target in an unmodifiable one-element list. A null
            // argument fails in requireNonNull before anything is saved.
            case 0:
                final var exportTask = (ExportTask)target;
                final var exportTarget = (ExportTarget)argument;
                final var singleTarget = new ArrayList<ExportTarget>(1);
                singleTarget.add(Objects.requireNonNull(exportTarget));
                ShareHost.saveAndMaybeRequestReview(
                    (ShareHost)exportTask.fragment, Collections.unmodifiableList(singleTarget));
                return;
            case 1:
                final var intentHandler = (IntentHandler)target;
                final var intent = (Intent)argument;
                intentHandler.handle(intent);
                return;
            case 2:
                // Kind 2 blocks the current thread on Tasks.await until the messaging token is
                // ready. Tasks.await refuses the main thread, so this must run on a background
                // thread. Success and failure both complete the handle: the token goes to
                // setResult and any exception goes to setException.
                final var firebaseMessaging = (FirebaseMessaging)target;
                final var completionHandler = (CompletionHandle)argument;
                try {
                    completionHandler.setResult(com.google.android.gms.tasks.Tasks.await(firebaseMessaging.getToken()));
                } catch (final Exception e) {
                    completionHandler.setException(e);
                }
                return;
            case 3:
                // Kind 3 sends the chosen font value under code 5, but only while font controls
                // are attached. Otherwise it does nothing.
                final var fragment = (FontChooserFragment)target;
                final var parcel = (FontItem)argument;
                final var controls = fragment.fontControls;
                if (controls != null)
                    controls.sendString(5, parcel.value);
                return;
            case 4:
                FontRepository.loadFontDescriptors((FontRepository)target, (FontListCallback)argument);
                return;
            case 5:
                // Kind 5 delivers the argument to each entry whose cancellation flag is still
                // false. Cancelled entries are skipped silently.
                final var entries = (ArrayList<FontEntry>)target;
                final AtomicLong sequenceCounter = FontRepository.sequenceCounter;
                for (final FontEntry entry : entries)
                    if (!((AtomicBoolean)entry.token.cancelled).get())
                        entry.callback.accept(argument);
                return;
            case 6:
                final var imagePickerListener = (ValueReceiver)target;
                final var buckets = (ArrayList)argument;
                imagePickerListener.accept(buckets);
                return;
            case 7:
                // Kind 7 starts an image-bucket query for this context, with the fragment callback
                // to receive the result.
                final var context = (Context)target;
                final var localImagePickerCallback = (FragmentResultCallback)argument;
                CompatUtils.queryImageBuckets(context, localImagePickerCallback);
                return;
            case 8:
                final var resultCallback = (FragmentResultCallback)target;
                final var info = (ArrayList)argument;
                resultCallback.accept(info);
                return;
            case 9:
                // Kind 9 is the general form of kind 2. It runs the Callable on the current thread
                // and completes the handle with its result or its exception.
                final var callable = (java.util.concurrent.Callable)target;
                final var completionHandler2 = (CompletionHandle)argument;
                try {
                    completionHandler2.setResult(callable.call());
                } catch (final Exception e) {
                    completionHandler2.setException(e);
                }
                return;
            case 10:
                final var exportTask2 = (ExportTask)target;
                final var exportTargets = (List)argument;
                exportTask2.accept(exportTargets);
                return;
            case 11:
                // Kind 11 reports the job finished. The false flag tells JobScheduler not to
                // reschedule it.
                final var schedulerService = (JobInfoSchedulerService)target;
                final var jobParameters = (JobParameters)argument;
                schedulerService.jobFinished(jobParameters, false);
                return;
            case 12:
                // Kind 12 scrolls only if the layer is still the editor's primary layer when this
                // runs, and only while editor controls exist.
                final var layersFragment = (LayersFragment)target;
                final var layerUuid = (UUID)argument;
                final var editorControls = layersFragment.editorControls;
                if (editorControls != null && Objects.equals(editorControls.findPrimaryUuid(), layerUuid))
                    layersFragment.scrollToLayer(layerUuid);
                return;
            case 13:
                final var mediaCallback = (MediaListCallback)target;
                final var mediaList = (ArrayList)argument;
                mediaCallback.accept(mediaList);
                return;
            case 14:
                // In kind 14 the roles are reversed: the media list is the target and the action
                // is the argument.
                final var pendingAction = (DeferredAction)argument;
                final var mediaFiles = (ArrayList)target;
                LocalMediaHelper.deleteLocalMediaFiles(mediaFiles, pendingAction);
                return;
            case 15:
                final var progressDialog = (LongRunningTaskDialogFragment)target;
                final var progress = (Integer)argument;
                progressDialog.updateProgress(progress);
                return;
            case 16:
                // Kind 16 runs the layout action first. Pending layout params are then applied
                // once and cleared, with widthIncrease reset. A relayout is requested whether or
                // not params were pending.
                final var button = (SizedButton)target;
                final var layoutAction = (Runnable)argument;
                final int[] h0 = SizedButton.CHECKABLE_STATE_SET;
                layoutAction.run();
                final var layoutParams = button.pendingLayoutParams;
                if (layoutParams != null) {
                    button.setLayoutParams(layoutParams);
                    button.pendingLayoutParams = null;
                    button.widthIncrease = -2.14748365E9f;
                }
                button.requestLayout();
                return;
            case 17:
                // Kinds 17, 19 and 21 drop the status or event when no listener is set.
                final var nativeEditor = (NativeEditor)target;
                final var statusInfo = (StatusInfo)argument;
                final var statusListener = nativeEditor.listener;
                if (statusListener != null)
                    statusListener.onStatus(statusInfo);
                return;
            case 18:
                // Kinds 18, 23 and 24 behave the same: the runnable is posted to the editor's main
                // handler, not run here.
                final var nativeEditor4 = (NativeEditor)target;
                final var editorTask = (Runnable)argument;
                nativeEditor4.mainHandler.post(editorTask);
                return;
            case 19:
                final var nativeEditor5 = (NativeEditor)target;
                final var eventPayload = (NativeEditorEvent)argument;
                final var listener = nativeEditor5.listener;
                if (listener != null)
                    listener.onEvent(eventPayload);
                return;
            case 20:
                // Kinds 20 and 22 pass a single export result or an array of results straight to
                // the receiver.
                final var eventConsumer = (ValueReceiver)target;
                final var editorEvent = (NativeExportResult)argument;
                final int zero = NativeEditor.ZERO;
                eventConsumer.accept(editorEvent);
                return;
            case 21:
                final var nativeEditor2 = (NativeEditor)target;
                final var eventPayload2 = (NativeEditorEvent)argument;
                final var secondaryListener = nativeEditor2.listener;
                if (secondaryListener != null)
                    secondaryListener.onSecondaryEvent(eventPayload2);
                return;
            case 22:
                final var eventsConsumer = (ValueReceiver)target;
                final var editorEvents = (NativeExportResult[])argument;
                final int zero1 = NativeEditor.ZERO;
                eventsConsumer.accept(editorEvents);
                return;
            case 23:
                final var nativeEditor3 = (NativeEditor)target;
                final var runnable = (Runnable)argument;
                nativeEditor3.mainHandler.post(runnable);
                return;
            case 24:
                final var nativeEditor6 = (NativeEditor)target;
                final var releaseTask = (Runnable)argument;
                nativeEditor6.mainHandler.post(releaseTask);
                return;
            case 25:
                // Kind 25 shows the invalid-image toast only if the task has not finished by the
                // time this runs.
                final var taskState = (TaskState)target;
                final var context2 = (Context)argument;
                if (!taskState.isDone())
                    Toast.makeText(context2, R.string.error_invalid_image, Toast.LENGTH_SHORT).show();
                return;
            case 26:
                // Kind 26 runs the byte producer on the current thread. When it returns null, the
                // drawable stays null. A SnapshotRunnable is posted to the main handler in both
                // cases, so the manager receives a result even when nothing was decoded.
                final var projectFolderStructureManager = (ProjectFolderStructureManager)target;
                final var fsTaskRunnable = (ByteProducer)argument;
                final var projectFolderStructureManager1 = ProjectFolderStructureManager.instance;
                final byte[] bytes = fsTaskRunnable.run();
                if (bytes != null)
                    bytesToDrawable = ApkSigningUtils.decodeSnapshot(bytes);
                // noinspection DataFlowIssue
                MainHandler.handler.post(new SnapshotRunnable(projectFolderStructureManager, bytesToDrawable, 0));
                return;
            case 27:
                // Kind 27 caches the thumbnail and records the current revision before
                // incrementing it. For example, with revision 5 the key stores 5 and revision
                // becomes 6. It also stamps the time, then notifies every project listener if the
                // project can be found.
                final var thumbnailKey = (String)target;
                final var thumbnail = (Bitmap)argument;
                ProjectRepository.thumbnailCache.put(thumbnailKey, thumbnail);
                ProjectRepository.stateOverrides.put(thumbnailKey, ProjectRepository.revision++);
                ProjectRepository.timestampOverrides
                    .put(thumbnailKey, System.currentTimeMillis());
                final var projectInfo = ProjectRepository.getProject(thumbnailKey);
                if (projectInfo != null)
                    for (final var projectUpdatedListener : ProjectRepository.listeners)
                        ((ResultCallback) projectUpdatedListener).onResult(projectInfo);
                return;
            case 28:
                // Kind 28 first refreshes the list when viewMode is 1. It then replaces the first
                // kind-1 item whose project id matches with a key carrying the updated info,
                // notifies that one position and stops. Items of other kinds are passed over.
                final var projectsFragment = (ProjectsFragment)target;
                final var projectInfo2 = (ProjectInfo)argument;
                if (projectsFragment.viewMode == 1)
                    projectsFragment.refreshList();
                final var adapter = projectsFragment.adapter;
                final var items = adapter.displayItems;
                while (i < items.size()) {
                    final var projectKey = (ProjectKey)items.get(i);
                    if (projectKey.kind == 1 && TextUtils.equals(projectInfo2.id, projectKey.project.id)) {
                        items.set(i, new ProjectKey(projectKey.projectId, 1, null, null, projectInfo2));
                        adapter.notifyItemChanged(i);
                        return;
                    }
                    ++i;
                }
                return;
        }
        // The default path handles every kind not listed above, negative values included, by
        // handing the image list to the manager.
        final var recentImagesManager = (RecentImagesManager)target;
        final var images = (ArrayList)argument;
        final var recentImagesManager1 = RecentImagesManager.INSTANCE;
        recentImagesManager.setImages(images);
    }
}
