/*
 * Packs a two-value task into a Runnable. run() switches on kind and casts first and second to the
 * types that case expects, so a kind paired with the wrong payload throws ClassCastException. The
 * general constructor takes kind explicitly, while the typed constructors fix kind at 0, 27 or 15
 * and ignore their third argument where they take one. The cases complete futures, release a rate
 * limiter, drive editor and import screens, record crash-reporting data, forward credential
 * results and errors to callbacks, and set up a thread before running a task; any other kind falls
 * to the default export task.
 */
package unnamed;

import kotlin.jvm.internal.Ref.ObjectRef;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.obritra.billing.BillingActivity;
import com.obritra.data.store.ComponentManager;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.importing.CandidateImporter;
import com.obritra.importing.CandidateLoader;
import com.obritra.importing.ContentImportActivity;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.font.FontRepository;
import com.obritra.session.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.picquantmedia.grafika.R;

/**
 * Runs one of several small tasks, selected by {@code kind}, on two captured values.
 */
public final class TaskRunner implements Runnable {
    /**
     * Two payload values whose types depend on kind; they are fixed at construction and never
     * changed.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a kind-0 task; the int argument is not stored.
     */
    public TaskRunner(ChainedFuture first, ListenableFuture second, int third) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a kind-27 task; the controller argument is not stored.
     */
    public TaskRunner(ArrayList first, ViewOperation second, OperationController third) {
        this.kind = 27;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a kind-15 task that records second as a non-fatal error.
     */
    public TaskRunner(CrashlyticsHolder first, Throwable second) {
        this.kind = 15;
        Map map = Collections.EMPTY_MAP;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CombiningFuture abstractFuture = (CombiningFuture) this.first;
                Future future = (ListenableFuture) this.second;
                // A cancelled input drops the combined future's task and cancels it without
                // interrupting. Otherwise getDone surfaces a failed input: an ExecutionException
                // is unwrapped to its cause, any other Throwable is passed on as is, and a
                // successful value is discarded.
                try {
                    if (future.isCancelled()) {
                        abstractFuture.task = null;
                        abstractFuture.cancel(false);
                    } else {
                        try {
                            com.google.common.util.concurrent.Futures.getDone(future);
                        } catch (ExecutionException e) {
                            abstractFuture.setException(e.getCause());
                        } catch (Throwable t) {
                            abstractFuture.setException(t);
                        }
                    }
                    return;
                } finally {
                    // set(null) runs on every path, including right after cancel or setException.
                    abstractFuture.set(null);
                }
            case 1:
                ((CombiningFuture) this.first).set((ImmutableCollectionBase) this.second);
                return;
            case 2:
                FixedWindowRateLimiter fixedWindowRateLimiter = (FixedWindowRateLimiter) this.first;
                Runnable runnable = (Runnable) this.second;
                // release sits in finally, so the limiter is released even if the runnable throws.
                try {
                    runnable.run();
                } finally {
                    fixedWindowRateLimiter.release();
                }
                return;
            case 3:
                BillingActivity billingActivity = (BillingActivity) this.first;
                OfferItem billingEvent = (OfferItem) this.second;
                billingActivity.offersAdapter.handleEvent(billingEvent);
                return;
            case 4:
                ColorPickerFragment colorPickerFragment = (ColorPickerFragment) this.first;
                View view = (View) this.second;
                // The pending transition is cleared first, whether or not the tool is switched.
                colorPickerFragment.pendingTransition = null;
                // Tool 6 is selected only if the fragment is at least STARTED, still shows the
                // captured view, and has the pipette panel open.
                if (colorPickerFragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED) && colorPickerFragment.getView() == view && colorPickerFragment.currentPanel == colorPickerFragment.pipetteController) {
                    NativeEditor editView = colorPickerFragment.getEditor();
                    if (editView != null) {
                        editView.setActiveTool(6);
                    }
                }
                return;
            case 5:
                Context context = (Context) this.first;
                int id = R.string.message_ask_before_delete;
                ItemCollection collection = (ItemCollection) this.second;
                // Case 5 wraps the collection in a CollectionTask to run on confirm, while case 6
                // runs the given Runnable; both use the same message and button.
                AndroidUtils.showConfirmDialog(context, id, R.string.delete, new CollectionTask(collection, 1));
                return;
            case 6:
                Context context0 = (Context) this.first;
                int id0 = R.string.message_ask_before_delete;
                AndroidUtils.showConfirmDialog(context0, id0, R.string.delete, (Runnable) this.second);
                return;
            case 7:
                ItemMover mover = (ItemMover) this.first;
                MoveCallback moveCallback = (MoveCallback) this.second;
                // The move is queued rather than run here, and MoveTask receives both the callback
                // and the mover.
                mover.queue.enqueue(new MoveTask(moveCallback, mover));
                return;
            case 8:
                ComponentPickerFragment componentPickerFragment = (ComponentPickerFragment) this.first;
                String str = (String) this.second;
                int i = componentPickerFragment.tabMode;
                String id1 = componentPickerFragment.projectId;
                // tabMode 2 with a non-null projectId uses the fragment's own project; any other
                // mode, or a null projectId, uses the active project, so tabMode 1 always uses the
                // active project.
                String id2 = (i != 2 || id1 == null) ? componentPickerFragment.getActiveProjectId() : id1;
                List list = componentPickerFragment.loadComponents(id2);
                // The view is refreshed only when deleteComponents returns true.
                // The ids of the components whose path lies in the folder str.
                ArrayList ids = new ArrayList();
                for (Object o : list) {
                    ComponentData c = (ComponentData) o;
                    // Both paths are split into segments before startsWith compares them, and
                    // displayPath also receives the localized R.string.component text.
                    if (ComponentPickerFragment.startsWith(ComponentPickerFragment.splitPath(ComponentPickerFragment.displayPath(c, componentPickerFragment.getString(R.string.component))), ComponentPickerFragment.splitPath(str))) {
                        ids.add(c.id);
                    }
                }
                if (ComponentManager.deleteComponents(ids)) {
                    componentPickerFragment.updateView();
                }
                return;
            case 9:
                DeferredProvider deferredProvider = (DeferredProvider) this.first;
                Provider provider2 = (Provider) this.second;
                // provide() may run only once: a delegate other than EMPTY means it already ran,
                // and the repeat is reported through throwIllegalState.
                if (deferredProvider.delegate == DeferredProvider.EMPTY) {
                    Deferred.DeferredHandler providerHandler;
                    // The handler is taken and cleared and the delegate is set under one lock, so
                    // a concurrent reader sees either the old state or the new one; the handler
                    // itself is called after the lock is released.
                    synchronized (deferredProvider) {
                        providerHandler = deferredProvider.handler;
                        deferredProvider.handler = null;
                        deferredProvider.delegate = provider2;
                    }
                    providerHandler.handle(provider2);
                } else {
                    ApiCompatHelper.throwIllegalState("provide() can be called only once.");
                }
                return;
            case 10:
                LazyProviderSet lazySet = (LazyProviderSet) this.first;
                Provider elementsIntoSet = (Provider) this.second;
                // Before values exist, the provider is queued in pending; afterwards its value is
                // fetched at once and added, with get() running while the set's lock is held.
                synchronized (lazySet) {
                    if (lazySet.values == null) {
                        lazySet.pending.add(elementsIntoSet);
                    } else {
                        lazySet.values.add(elementsIntoSet.get());
                    }
                }
                return;
            case 11:
                CandidateLoader candidateLoader = (CandidateLoader) this.first;
                List candidates = (List) this.second;
                ContentImportActivity loadActivity = candidateLoader.activity;
                String[] names = ContentImportActivity.ANY_MIME_TYPES;
                // Results are dropped when the activity is destroyed or its progress tracker
                // already reports done.
                if (!loadActivity.isDestroyed()) {
                    TaskState loadProgress = loadActivity.progressTracker;
                    if (loadProgress == null || !loadProgress.isDone()) {
                        if (loadProgress != null) {
                            loadProgress.setProgress(100);
                        }
                        // A null list finishes the activity; otherwise the selection is replaced
                        // wholesale and the adapter refreshed.
                        if (candidates != null) {
                            loadActivity.selectedItems.clear();
                            loadActivity.selectedItems.addAll(candidates);
                            loadActivity.updateAdapter();
                        } else {
                            loadActivity.finish();
                        }
                    }
                }
                return;
            case 12:
                CandidateImporter candidateImporter = (CandidateImporter) this.first;
                ImportResult importResult = (ImportResult) this.second;
                ContentImportActivity importActivity = candidateImporter.activity;
                String[] importNames = ContentImportActivity.ANY_MIME_TYPES;
                if (!importActivity.isDestroyed()) {
                    TaskState importProgress = importActivity.progressTracker;
                    if (importProgress == null || !importProgress.isDone()) {
                        int colorCount = importResult.colorCount;
                        int itemCount = importResult.itemCount;
                        // Each cache is refreshed only for content that was imported: colors
                        // reinitialize the color manager, items schedule a sync with argument 1,
                        // and fonts clear the font caches.
                        if (colorCount > 0) {
                            ColorManager.INSTANCE.initialize();
                        }
                        if (itemCount > 0) {
                            SessionManager.instance.scheduleSync(1);
                        }
                        if (importResult.fontCount > 0) {
                            FontRepository.INSTANCE.clearCaches();
                        }
                        // The item count is used both to pick the plural form and as the number
                        // shown; duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(importActivity,
                                importActivity.getResources()
                                        .getQuantityString(R.plurals.imported_n_items, itemCount, Integer.valueOf(itemCount)), 1).show();
                        // The app's own launch intent is started when the package manager returns
                        // one, and the import screen then finishes in either case.
                        Intent launchIntent = importActivity.getPackageManager()
                                .getLaunchIntentForPackage(importActivity.getPackageName());
                        if (launchIntent != null) {
                            importActivity.startActivity(launchIntent);
                        }
                        importActivity.finish();
                    }
                }
                return;
            case 13:
                ((CrashlyticsCore) this.first).setFlag((String) this.second, Boolean.FALSE);
                return;
            case 14:
                CrashlyticsHolder crashlyticsHolder = (CrashlyticsHolder) this.first;
                String newValue = (String) this.second;
                KeyValueStore store = crashlyticsHolder.core.userMetadata;
                // The comparison below uses the truncated value, with 1024 passed as the limit.
                String truncated = StringLimiter.truncate(1024, newValue);
                AtomicMarkableReference valueReference = (AtomicMarkableReference) store.valueReference;
                // The read, comparison and set happen under the reference's lock, and the set
                // marks it true. The persist task is submitted to the disk worker only after the
                // lock is released.
                synchronized (valueReference) {
                    String currentValue = (String) ((AtomicMarkableReference) store.valueReference).getReference();
                    // An unchanged value, including null against null, returns early without
                    // touching the reference or scheduling a write.
                    if (truncated == null ? currentValue == null : truncated.equals(currentValue)) {
                        return;
                    }
                    ((AtomicMarkableReference) store.valueReference).set(truncated, true);
                }
                ((BackgroundWorker) ((WorkerPair) store.workers).diskWorker).submit(new MetadataPersister(0, store));
                return;
            case 15:
                CrashlyticsHolder holder = (CrashlyticsHolder) this.first;
                Throwable throwable = (Throwable) this.second;
                Map attributes = Collections.EMPTY_MAP;

                CrashlyticsCore crashlyticsCore = holder.core;
                Thread currentThread = Thread.currentThread();

                crashlyticsCore.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                CrashHandler crashHandler = crashlyticsCore.crashHandler;
                // Nothing is recorded while the crash handler is handling an exception.
                if (crashHandler != null && crashHandler.handlingException.get()) {
                } else {
                    // The timestamp is in whole seconds, so 5999 ms gives 5.
                    long timestamp = currentTimeMillis / 1000;
                    String sessionId = crashlyticsCore.getCurrentSessionId();
                    // Without an open session, the event is only logged as a warning and dropped.
                    if (sessionId == null) {
                        Log.w(
                                "FirebaseCrashlytics",
                                "Tried to write a non-fatal exception while no session was open.",
                                null);
                    } else {
                        EventMetadata eventMetadata = new EventMetadata(sessionId, timestamp, attributes);
                        ReportingCoordinator coordinator = crashlyticsCore.reportingCoordinator;
                        coordinator.getClass();
                        // Level 2 is Log.VERBOSE, so this message is built and logged only when
                        // verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v(
                                    "FirebaseCrashlytics",
                                    "Persisting non-fatal event for session ".concat(sessionId),
                                    null);
                        }
                        // The event is persisted as type "error" with empty attributes, tagged
                        // with the thread that runs this task.
                        coordinator.persistEvent(throwable, currentThread, "error", eventMetadata, false);
                    }
                }
                return;
            // Cases 16 to 18 pass a result or an error to the callback of a SchedulerHolder; case
            // 17 unwraps the error held in an ObjectRef.
            case 16:
                ((SchedulerHolder) this.first).getCallback().onResult((CredentialResponse) this.second);
                return;
            case 17:
                ((SchedulerHolder) this.first).getCallback().onError(((ObjectRef) this.second).element);
                return;
            case 18:
                ((SchedulerHolder) this.first).getCallback().onError((ErrorMessage) this.second);
                return;
            case 19:
                CredentialCallback callback = (CredentialCallback) this.first;
                callback.onError((androidx.credentials.exceptions.ClearCredentialException) this.second);
                return;
            // Cases 20 to 23 do the same for a CredentialRequestHolder, with case 20 unwrapping an
            // ObjectRef.
            case 20:
                ((CredentialRequestHolder) this.first).getCallback().onError(((ObjectRef) this.second).element);
                return;
            case 21:
                ((CredentialRequestHolder) this.first).getCallback().onResult((CredentialResponse) this.second);
                return;
            case 22:
                ((CredentialRequestHolder) this.first).getCallback().onError((ProviderError) this.second);
                return;
            case 23:
                ((CredentialRequestHolder) this.first).getCallback().onError((ErrorMessage) this.second);
                return;
            case 24:
                CredentialCallback callback2 = (CredentialCallback) this.first;
                Exception exception = (Exception) this.second;
                // Any exception becomes a ClearCredentialUnknownException carrying only its
                // message, which may be null; the original exception and its stack trace are not
                // passed on.
                callback2.onError(new androidx.credentials.exceptions.ClearCredentialUnknownException(exception.getMessage()));
                return;
            case 25:
                // The ObjectRef's element must be a ClearCredentialException.
                ObjectRef completer = (ObjectRef) this.second;
                ((CredentialCallback) this.first).onError((androidx.credentials.exceptions.ClearCredentialException) completer.element);
                return;
            case 26:
                ThreadSettings settings = (ThreadSettings) this.first;
                Runnable runnable2 = (Runnable) this.second;
                // The priority and, if present, the StrictMode policy are set on the thread
                // running this task before the runnable starts, and they stay in force after it
                // returns; a null policy leaves the current one unchanged.
                android.os.Process.setThreadPriority(settings.priority);
                android.os.StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 27:
                ArrayList elements = (ArrayList) this.first;
                ViewOperation index = (ViewOperation) this.second;
                // Membership is checked and the operation removed first, so a second run for the
                // same operation does nothing.
                if (elements.contains(index)) {
                    elements.remove(index);
                    View container = index.fragment.rootView;
                    int i2 = index.finalState;
                    // getClass() throws NullPointerException if the fragment has no root view,
                    // before the final state is applied.
                    container.getClass();
                    ByteBufferUtil.apply(container, i2);
                }
                return;
            case 28:
                Callable function = (Callable) this.first;
                ActionHandler handler = (ActionHandler) this.second;
                final DelegatingScheduledFuture future0 = (DelegatingScheduledFuture) handler.future;
                // The callable's result, or any Exception it throws, completes the handler's
                // future; Errors are not caught and propagate.
                try {
                    Object obj = function.call();
                    future0.complete(obj);
                } catch (Exception e) {
                    future0.completeExceptionally(e);
                }
                return;
            // Every kind not listed above, including negatives and values above 28, runs the
            // export save.
            default:
                ExportTask task = (ExportTask) this.first;
                ArrayList saveItems = (ArrayList) this.second;
                ShareHost.saveAndMaybeRequestReview((ShareHost) task.fragment, saveItems);
        }
    }
}
