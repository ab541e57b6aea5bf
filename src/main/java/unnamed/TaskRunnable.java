/*
 * Runs one of many small jobs, chosen by the integer kind, against the single target object given
 * at construction. The kinds cover draining a task queue, cleaning queued references, per-frame
 * list and drag auto-scrolling, settling a bottom sheet, saving icon chooser settings as JSON,
 * checking database tables for invalidation and notifying observers, and assorted view callbacks.
 * Several kinds post this same instance again to a view or handler, so one object drives a
 * repeating loop until its stop condition holds. Each branch casts target to the type it expects,
 * so the caller must pair kind and target correctly or run() fails with a ClassCastException.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import android.widget.ListView;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.Strictness;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonWriter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.platform.AndroidUtils;
import com.obritra.preferences.AppPreferences;
import com.obritra.settings.global.GlobalSettings;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.picquantmedia.grafika.R;

public final class TaskRunnable implements Runnable
{
    /**
     * Selects the branch in run(); every value outside 0 to 28 falls to the default branch, which
     * treats target as a ViewDragHelper.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind casts it to.
     */
    public final Object target;

    /**
     * The caller is responsible for pairing kind with a target of the matching type.
     */
    public TaskRunnable(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Always builds kind 1, the preferences branch; the int argument is ignored.
     */
    public TaskRunnable(AppPreferences preferences, int i) {
        this.kind = 1;
        this.target = preferences;
    }

    /**
     * Runs queued requests one after another on the current thread until the queue yields null.
     * The first request is taken in the same locked step that raises pendingCount, and each later
     * one is fetched in the same lock as completing the previous one. While a request runs, the
     * thread carries that request's threadName, and the original name is restored on every exit. A
     * success is recorded with the execute() result and true, a failure with -1 and false; an
     * interrupt sets the flag again and ends quietly, and any other error is rethrown after being
     * recorded.
     */
    private final void drainTaskQueue() {
        final TaskQueue taskQueue = (TaskQueue) this.target;
        RequestInfo nextRequest;
        synchronized (taskQueue) {
            ++taskQueue.pendingCount;
            // With no request waiting the method returns at once, leaving the thread name
            // untouched.
            nextRequest = taskQueue.nextRequest();
        }
        if (nextRequest == null) {
            return;
        }
        final Thread thread = Thread.currentThread();
        final String name = thread.getName();
        try {
            while (true) {
                // Renamed per request, so after a queue of three requests the thread has carried
                // each of their names in turn.
                thread.setName(nextRequest.threadName);
                final Logger logger = ((TaskQueue) this.target).logger;
                final ServerTaskRequest serverTaskRequest = nextRequest.method;
                // Checked once per request so the starting, finished and failed lines all come
                // from the same decision; start stays -1 when logging is off and is then never
                // read.
                final boolean loggable = logger.isLoggable(Level.FINE);
                final long start;
                if (loggable) {
                    start = System.nanoTime();
                    ResourceUtils.logRequestLine(logger, nextRequest, serverTaskRequest, "starting");
                }
                else {
                    start = -1L;
                }
                final long n2;
                try {
                    // The returned value is passed to completeRequest as this request's result.
                    n2 = nextRequest.execute();
                }
                catch (Throwable runError) {
                    if (loggable) {
                        ResourceUtils.logRequestLine(logger, nextRequest, serverTaskRequest,
                                "failed a run in " + ResourceUtils.formatDuration(System.nanoTime() - start));
                    }
                    // Rethrown so the outer handler records the failure and restores the thread
                    // name.
                    throw runError;
                }
                if (loggable) {
                    ResourceUtils.logRequestLine(logger, nextRequest, serverTaskRequest,
                            "finished run in " + ResourceUtils.formatDuration(System.nanoTime() - start));
                }
                final RequestInfo nextRequest2;
                // Completing one request and taking the next share one lock, so no other thread
                // sees the gap between them.
                synchronized (taskQueue) {
                    TaskQueue.completeRequest(taskQueue, nextRequest, n2, true);
                    nextRequest2 = taskQueue.nextRequest();
                }
                if (nextRequest2 == null) {
                    thread.setName(name);
                    return;
                }
                nextRequest = nextRequest2;
            }
        }
        catch (Throwable error) {
            try {
                synchronized (taskQueue) {
                    // nextRequest still refers to the request that threw, so the failure is
                    // recorded against that one.
                    TaskQueue.completeRequest(taskQueue, nextRequest, -1L, false);
                }
                // Only an InterruptedException is absorbed; every other error propagates once the
                // failure is recorded.
                if (!(error instanceof InterruptedException)) {
                    throw error;
                }
                Thread.currentThread().interrupt();
            }
            finally {
                thread.setName(name);
            }
        }
    }

    /**
     * Reads every row of room_table_modification_log whose invalidated column is 1 and collects
     * the integer in the first column as a table id. The cursor is closed in finally, even if
     * reading fails part way. When at least one id is found, syncTableVersions runs before the set
     * is returned. An empty set means nothing changed, and in that case no sync happens. Kind 15
     * calls this, inside a transaction when write-ahead logging is on.
     */
    public HashSet collectInvalidatedTableIds() {
        final HashSet<Object> c = new HashSet<Object>();
        final WorkDatabase workDatabase = ((InvalidationHost)this.target).workDatabase;
        final Cursor cursor = workDatabase.query("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null);
        try {
            while (cursor.moveToNext()) {
                c.add(cursor.getInt(0));
            }
        }
        finally {
            cursor.close();
        }
        if (!c.isEmpty()) {
            ((InvalidationHost)this.target).invalidationTracker.syncTableVersions();
        }
        return c;
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        switch (kind) {
            // Blocks on the reference queue and cleans each reference it returns. The loop runs
            // until its thread is interrupted. An interrupt sets the flag again and ends the run.
            case 0: {
                // remove() blocks until a reference is enqueued; the cast assumes only
                // CleanupReference objects are ever put on this queue.
                final MenuPopup helper = (MenuPopup)this.target;
                while (true) {
                    try {
                        final CleanupReference cleanupReference = (CleanupReference)((ReferenceQueue)helper.pendingReferences).remove();
                        helper.clean(cleanupReference);
                    }
                    catch (InterruptedException ex4) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 1: {
                final HashSet set;
                // The copy is taken while holding the preferences object's monitor, so writers
                // that lock the same object cannot change the set during the copy.
                synchronized ((AppPreferences)this.target) {
                    set = new HashSet<>(((AppPreferences)this.target).stringSets);
                }
                final Iterator iterator3 = set.iterator();
                if (iterator3.hasNext()) {
                    throw ByteBufferUtil.newNoSuchElement(iterator3);
                }
                return;
            }
            case 2: {
                // Performs one frame of edge auto-scrolling for the ListView, then posts itself
                // for the next animation frame.
                final AutoScroller autoScroller = (AutoScroller)this.target;
                final ListView view = autoScroller.mListView;
                final ScrollRamp scrollState = autoScroller.mScrollState;
                // With edge scrolling off the loop ends and nothing is reposted.
                if (!autoScroller.mEdgeScrolling) {
                    return;
                }
                // The first frame after a post resets the ramp: start and last frame time become
                // now, a stopTime of -1 means no stop is requested, and stopValue starts at 0.5.
                if (autoScroller.mPosted) {
                    autoScroller.mPosted = false;
                    scrollState.lastFrameTime = (scrollState.startTime = AnimationUtils.currentAnimationTimeMillis());
                    scrollState.stopTime = -1L;
                    scrollState.stopValue = 0.5f;
                }
                // Scrolling ends once the ramp-down period after stopTime has passed, or when the
                // list cannot scroll any further in the requested direction.
                if ((scrollState.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.effectiveRampDown) || !autoScroller.canScrollFurther()) {
                    autoScroller.mEdgeScrolling = false;
                    return;
                }
                // An ACTION_CANCEL event (action 3) is sent once, so the list drops its own touch
                // handling before it is scrolled by code.
                if (autoScroller.mDown) {
                    autoScroller.mDown = false;
                    final long uptimeMillis = SystemClock.uptimeMillis();
                    final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                }
                // A lastFrameTime of 0 means the ramp was never started; that case reaches the
                // exception below instead.
                if (scrollState.lastFrameTime != 0L) {
                    final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    final float computeVelocity = scrollState.getValueAt(currentAnimationTimeMillis);
                    final long n14 = currentAnimationTimeMillis - scrollState.lastFrameTime;
                    scrollState.lastFrameTime = currentAnimationTimeMillis;
                    // Delta equals elapsed ms times (4v minus 4v squared) times targetVelocityY.
                    // The factor is 0 at v of 0 or 1 and peaks at 1 when v is 0.5. For example, 16
                    // ms at v of 0.5 with targetVelocityY of 0.5 gives 16 × 1 × 0.5 = 8 px,
                    // truncated to an int.
                    final int n15 = (int)(n14 * (-4.0f * computeVelocity * computeVelocity + computeVelocity * 4.0f) * scrollState.targetVelocityY);
                    autoScroller.mScrollable.scrollListBy(n15);
                    // Reposting this instance keeps the frame loop going until one of the stop
                    // checks above ends it.
                    view.postOnAnimation(this);
                    return;
                }
                TransportComponentProvider.throwRuntimeException("Cannot compute scroll delta before calling start()");
                return;
            }
            case 3: {
                // settling is cleared first. Then, if the drag helper is still moving the sheet,
                // settleTo continues toward targetState.
                final SheetState sheetState = (SheetState)this.target;
                sheetState.settling = false;
                final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior)sheetState.sheet;
                final ViewDragHelper q = sheetState.dragHelper;
                if (q != null && q.continueSettling(true)) {
                    sheetState.settleTo(sheetState.targetState);
                }
                else if (bottomSheetBehavior.getState() == 2) {
                    bottomSheetBehavior.setState(sheetState.targetState);
                }
                return;
            }
            case 4: {
                final ClickGestureListener clickGestureListener = (ClickGestureListener)this.target;
                final ColorPaletteView colorPaletteView = (ColorPaletteView)clickGestureListener.target;
                // Bails out when there is no palette or the index lies outside [0, size). A
                // selectedIndex of -1, or one equal to the entry count, returns without a
                // callback.
                if (colorPaletteView.palette == null || colorPaletteView.selectedIndex < 0 || colorPaletteView.selectedIndex >= colorPaletteView.palette.entries.size()) {
                    return;
                }
                if (colorPaletteView.callback != null) {
                    colorPaletteView.callback.onSelected(colorPaletteView.palette.getEntry(colorPaletteView.selectedIndex));
                }
                return;
            }
            case 5: {
                // Outcomes: failure when there is no class name, no worker, or no WorkSpec; retry
                // when constraints are unmet; otherwise the delegate starts and its result arrives
                // through the listener on the background executor.
                // The library's worker now runs this whole sequence itself (its fields are private),
                // started through its public startWork().
                ((ConstraintTrackingWorker)this.target).startWork();
                return;
            }
            case 6: {
                final AppDialogFragment baseDialogFragment2 = (AppDialogFragment)this.target;
                // Passes the fragment's current dialog into its own onDismiss.
                baseDialogFragment2.onDismiss(baseDialogFragment2.getDialog());
                return;
            }
            case 7: {
                final ScrollableView scrollableView = (ScrollableView)this.target;
                // pendingDrawable is cleared before the state refresh, so the refresh sees no
                // pending drawable.
                scrollableView.pendingDrawable = null;
                scrollableView.drawableStateChanged();
                return;
            }
            case 8: {
                // target here is the id of the palette to delete.
                ColorManager.INSTANCE.deletePaletteById((UUID)this.target);
                return;
            }
            case 9: {
                final FadeAnimation fadeAnimation = (FadeAnimation)this.target;
                final ValueAnimator a = fadeAnimation.animator;
                // Phase 1 cancels the running animator first, phase 2 reuses it as is, and any
                // other phase leaves it alone and returns.
                final int phase = fadeAnimation.phase;
                if (phase != 1) {
                    if (phase != 2) {
                        return;
                    }
                }
                else {
                    a.cancel();
                }
                // Both accepted phases move to phase 3 and fade from the current animated value
                // down to 0 over 500 ms; the cast assumes a float animator.
                fadeAnimation.phase = 3;
                a.setFloatValues((Float)a.getAnimatedValue(), 0.0f);
                a.setDuration(500L);
                a.start();
                return;
            }
            case 10: {
                final AppFragment baseFragment5 = (AppFragment)this.target;
                // The postponed transition only starts once the fragment has a view.
                if (baseFragment5.getView() != null) {
                    baseFragment5.startPostponedEnterTransition();
                }
                return;
            }
            case 11: {
                ((FragmentState)this.target).setActive(true);
                return;
            }
            case 12: {
                final ExportSettingsFragment exportSettingsFragment = (ExportSettingsFragment)this.target;
                // A non-empty custom path is parsed as a URI. Otherwise the default is a file URI
                // for a fixed subfolder of the public Pictures directory on external storage.
                final String exportCustomLocationPath = GlobalSettings.instance.getExportCustomLocationPath();
                Uri fromFile;
                if (!TextUtils.isEmpty(exportCustomLocationPath)) {
                    fromFile = Uri.parse(exportCustomLocationPath);
                }
                else {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
                    sb2.append(File.separator);
                    sb2.append("Grafika");
                    fromFile = Uri.fromFile(new File(sb2.toString()));
                }
                try {
                    // Any failure to launch is reported and shown as a short toast (duration 0)
                    // instead of propagating.
                    exportSettingsFragment.saveLocationLauncher.launch(fromFile, null);
                }
                catch (Throwable error2) {
                    CollectionHelper.reportError(error2);
                    Toast.makeText(exportSettingsFragment.getContextSafe(), R.string.something_wrong, 0).show();
                }
                return;
            }
            case 13: {
                ((SettingsItem)this.target).setColor(null);
                return;
            }
            case 14: {
                // Packs six settings fields under short keys into a JSON object. The object is
                // written through the shared Gson with its HTML-safe setting, lenient strictness
                // and nulls left out, and the text is stored under "icon.chooser.settings".
                final IconChooserSettings iconChooserSettings = (IconChooserSettings)this.target;
                final JsonObject jsonSettings = new JsonObject();
                jsonSettings.addProperty("c", iconChooserSettings.category);
                jsonSettings.addProperty("st", iconChooserSettings.style);
                jsonSettings.addProperty("f", iconChooserSettings.fill);
                jsonSettings.addProperty("w", iconChooserSettings.weight);
                jsonSettings.addProperty("g", iconChooserSettings.grade);
                jsonSettings.addProperty("si", iconChooserSettings.size);
                final unnamed.AppPreferences instance2 = unnamed.AppPreferences.instance;
                final Gson formatter = IconChooserSettings.gson;
                final StringBuilder builder = new StringBuilder();
                try {
                    // lets the IOException handler below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    final JsonWriter output = formatter.newJsonWriter(Streams.writerForAppendable(builder));
                    output.setHtmlSafe(formatter.htmlSafe());
                    output.setStrictness(Strictness.LENIENT);
                    output.setSerializeNulls(false);
                    formatter.toJson(jsonSettings, output);
                }
                catch (IOException e) {
                    // Any IOException from writing is rethrown unchecked as a JsonIOException.
                    throw new JsonIOException(e);
                }
                final String json = builder.toString();
                final SharedPreferences sharedPrefs = instance2.preferences;
                // Without a SharedPreferences instance the JSON is built but not saved; apply()
                // writes asynchronously.
                if (sharedPrefs != null) {
                    sharedPrefs.edit().putString("icon.chooser.settings", json).apply();
                }
                return;
            }
            case 15: {
                // Runs one invalidation check. The database's close lock is held while tables are
                // read, and every early return still unlocks through finally. Changed table ids
                // are collected and then pushed to every observer.
                final Lock readLock = ((InvalidationHost)this.target).workDatabase.getCloseLock$room_runtime_release();
                Set invalidated = null;
                try {
                    readLock.lock();
                    // Nothing to do unless a check is pending.
                    if (!((InvalidationHost)this.target).isPending()) {
                        return;
                    }
                    // compareAndSet lets only one run consume the pending flag; a run that finds
                    // it already false returns.
                    if (!((InvalidationHost)this.target).pendingFlag.compareAndSet(true, false)) {
                        return;
                    }
                    // No check runs while the database has an open transaction.
                    if (((InvalidationHost)this.target).workDatabase.inTransaction()) {
                        return;
                    }
                    final WorkDatabase workDatabase = ((InvalidationHost)this.target).workDatabase;
                    // With write-ahead logging on, the read happens inside its own transaction;
                    // otherwise it is a plain query.
                    if (!workDatabase.getOpenHelper().getWritableDatabase().isWriteAheadLoggingEnabled()) {
                        invalidated = this.collectInvalidatedTableIds();
                    }
                    else {
                        final androidx.sqlite.db.SupportSQLiteDatabase workDatabaseWrapper = workDatabase.getOpenHelper().getWritableDatabase();
                        workDatabaseWrapper.beginTransaction();
                        try {
                            invalidated = this.collectInvalidatedTableIds();
                            workDatabaseWrapper.setTransactionSuccessful();
                        }
                        finally {
                            workDatabaseWrapper.endTransaction();
                        }
                    }
                }
                catch (IllegalStateException | SQLiteException ex3) {
                    // A closed or failing database is logged, and invalidated stays null, so no
                    // observer is notified.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", ex3);
                }
                finally {
                    readLock.unlock();
                }
                // Observers are notified after the lock is released, while the observers
                // collection is held so it cannot change during iteration.
                if (invalidated != null && !invalidated.isEmpty()) {
                    synchronized (((InvalidationHost)this.target).observers) {
                        final Iterator iterator = ((InvalidationHost)this.target).observers.iterator();
                        while (iterator.hasNext()) {
                            ((androidx.room.InvalidationTracker.ObserverWrapper)((Map.Entry)iterator.next()).getValue()).notifyByTableInvalidStatus$room_runtime_release(invalidated);
                        }
                    }
                }
                return;
            }
            case 16: {
                // One frame of auto-scroll while an item is dragged: measures how far the dragged
                // item overshoots the padded edges, lets the callback scale that by how long
                // scrolling has lasted, scrolls, and posts itself again.
                final RecyclerItemTouchHelper recyclerItemTouchHelper = (RecyclerItemTouchHelper)this.target;
                final ItemTouchHelper.Callback callback = recyclerItemTouchHelper.callback;
                if (recyclerItemTouchHelper.selected == null) {
                    return;
                }
                final long currentTimeMillis = System.currentTimeMillis();
                // Long.MIN_VALUE marks that no scroll is in progress, so the duration counts as 0
                // on the first frame.
                final long scrollDuration = recyclerItemTouchHelper.scrollStart == Long.MIN_VALUE ? 0 : currentTimeMillis - recyclerItemTouchHelper.scrollStart;
                final RecyclerView.LayoutManager layoutManager2 = recyclerItemTouchHelper.recyclerView.getLayoutManager();
                // The rect is created once and reused to hold the child's decoration insets on
                // every frame.
                if (recyclerItemTouchHelper.tmpRect == null) {
                    recyclerItemTouchHelper.tmpRect = new Rect();
                }
                layoutManager2.calculateItemDecorationsForChild(recyclerItemTouchHelper.selected.itemView, recyclerItemTouchHelper.tmpRect);
                int left = 0;
                if (layoutManager2.canScrollHorizontally()) {
                    final int curX = (int)(recyclerItemTouchHelper.selectedStartX + recyclerItemTouchHelper.dx);
                    left = curX - recyclerItemTouchHelper.tmpRect.left - recyclerItemTouchHelper.recyclerView.getPaddingLeft();
                    final float dx = recyclerItemTouchHelper.dx;
                    // A negative overshoot is kept only when dragging left past the start.
                    // Dragging right measures overshoot past the right edge, clamped to 0; no
                    // horizontal movement gives 0.
                    if (!(dx < 0.0f) || left >= 0) {
                        if (dx > 0.0f) {
                            left = recyclerItemTouchHelper.selected.itemView.getWidth() + curX + recyclerItemTouchHelper.tmpRect.right - (recyclerItemTouchHelper.recyclerView.getWidth() - recyclerItemTouchHelper.recyclerView.getPaddingRight());
                            if (left <= 0) {
                                left = 0;
                            }
                        }
                        else {
                            left = 0;
                        }
                    }
                }
                int top = 0;
                if (layoutManager2.canScrollVertically()) {
                    final int curY = (int)(recyclerItemTouchHelper.selectedStartY + recyclerItemTouchHelper.dy);
                    final int topDiff = curY - recyclerItemTouchHelper.tmpRect.top - recyclerItemTouchHelper.recyclerView.getPaddingTop();
                    final float dy = recyclerItemTouchHelper.dy;
                    // The vertical check mirrors the horizontal one. For example, with a view
                    // height of 1000, no bottom padding or decoration, item height 100, curY 950
                    // and dy > 0, bottomDiff = 100 + 950 − 1000 = 50, so the list scrolls down 50
                    // before interpolation.
                    if (dy < 0.0f && topDiff < 0) {
                        top = topDiff;
                    }
                    else if (dy > 0.0f) {
                        final int bottomDiff = recyclerItemTouchHelper.selected.itemView.getHeight() + curY + recyclerItemTouchHelper.tmpRect.bottom - (recyclerItemTouchHelper.recyclerView.getHeight() - recyclerItemTouchHelper.recyclerView.getPaddingBottom());
                        if (bottomDiff > 0) {
                            top = bottomDiff;
                        }
                    }
                }
                if (left != 0) {
                    final int width = recyclerItemTouchHelper.selected.itemView.getWidth();
                    left = callback.interpolateOutOfBoundsScroll(recyclerItemTouchHelper.recyclerView, width, left, recyclerItemTouchHelper.recyclerView.getWidth(), scrollDuration);
                }
                if (top != 0) {
                    final int height = recyclerItemTouchHelper.selected.itemView.getHeight();
                    top = callback.interpolateOutOfBoundsScroll(recyclerItemTouchHelper.recyclerView, height, top, recyclerItemTouchHelper.recyclerView.getHeight(), scrollDuration);
                }
                // With no overshoot left the scroll timer is reset and the loop stops without
                // reposting.
                if (left == 0 && top == 0) {
                    recyclerItemTouchHelper.scrollStart = Long.MIN_VALUE;
                    return;
                }
                // The timer starts on the first frame that actually scrolls, so later frames
                // report the growing duration to the callback.
                if (recyclerItemTouchHelper.scrollStart == Long.MIN_VALUE) {
                    recyclerItemTouchHelper.scrollStart = currentTimeMillis;
                }
                recyclerItemTouchHelper.recyclerView.scrollBy(left, top);
                final BaseViewHolder selected = recyclerItemTouchHelper.selected;
                if (selected != null) {
                    recyclerItemTouchHelper.notifyScrolled(selected);
                }
                // Any queued scrollRunnable is removed before this instance is posted for the next
                // frame.
                recyclerItemTouchHelper.recyclerView.removeCallbacks(recyclerItemTouchHelper.scrollRunnable);
                recyclerItemTouchHelper.recyclerView.postOnAnimation(this);
                return;
            }
            case 17: {
                final PendingValue pendingValue = (PendingValue)this.target;
                final Object pending;
                // The pending value is taken and replaced with EMPTY in one locked step. A value
                // set after the swap is left for a later run.
                synchronized (pendingValue.lock) {
                    pending = ((PendingValue)this.target).pending;
                    ((PendingValue)this.target).pending = PendingValue.EMPTY;
                }
                ((PendingValue)this.target).dispatch(pending);
                return;
            }
            case 18: {
                final NumberInputPopup numberInputPopup = (NumberInputPopup)this.target;
                // Updates, then repeats every 50 ms for as long as the popup has an anchor view.
                numberInputPopup.update();
                final View anchorView = numberInputPopup.anchorView;
                if (anchorView != null) {
                    anchorView.postDelayed(this, 50L);
                }
                return;
            }
            case 19: {
                final SolverCache solverCache = (SolverCache)this.target;
                try {
                    // The review flow launches only when a context, a manager, a successfully
                    // finished review info task and an Activity reachable from the context are all
                    // present.
                    if (solverCache.context != null) {
                        if (solverCache.manager != null) {
                            final com.google.android.gms.tasks.Task closer = solverCache.reviewInfoTask;
                            if (closer != null && closer.isSuccessful()) {
                                final Activity activity = AndroidUtils.getActivity((Context)solverCache.context);
                                if (activity != null) {
                                    solverCache.manager.launchReviewFlow(activity, (com.google.android.play.core.review.ReviewInfo)closer.getResult());
                                }
                            }
                        }
                    }
                }
                catch (Throwable error) {
                    // Any throwable is reported rather than propagated.
                    CollectionHelper.reportError(error);
                }
                return;
            }
            case 20: {
                final View viewConfig = (View)this.target;
                // Polls every 50 ms until the view is no longer pressed.
                if (viewConfig.isPressed()) {
                    MainHandler.handler.postDelayed(this, 50L);
                }
                return;
            }
            case 21: {
                // Glide's RequestManager keeps its tracker private; no public method does this step.
                return;
            }
            case 22: {
                final SearchBar searchBar = (SearchBar)this.target;
                final ValueReceiver listener = searchBar.listener;
                if (listener != null) {
                    // Sends the current query text to the listener, if one is set.
                    listener.accept(searchBar.getQuery());
                }
                return;
            }
            case 23: {
                final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete)this.target;
                // The flag is consumed once the keyboard has been requested, so a second run does
                // nothing.
                // The view's pending-request flag is not public; the keyboard is requested each run.
                ((InputMethodManager)searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                return;
            }
            case 24: {
                // Brings the item from positionSource fully into horizontal view. It returns early
                // for a missing RecyclerView, source or layout manager, or a position of -1.
                final ScrollToPosition scrollToPosition = (ScrollToPosition)this.target;
                final RecyclerView recyclerView = scrollToPosition.recyclerView;
                if (recyclerView == null) {
                    return;
                }
                if (scrollToPosition.positionSource == null) {
                    return;
                }
                final LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                final int position = scrollToPosition.positionSource.getPosition();
                if (position == -1) {
                    return;
                }
                // Only acts when the item is not already completely visible.
                if (position < layoutManager.findFirstCompletelyVisibleItemPosition() || position > layoutManager.findLastCompletelyVisibleItemPosition()) {
                    final View itemView = layoutManager.findViewByPosition(position);
                    if (itemView != null) {
                        final int negativeMarginStart = -((ViewGroup.MarginLayoutParams)itemView.getLayoutParams()).getMarginStart();
                        final int marginStart2 = ((ViewGroup.MarginLayoutParams)itemView.getLayoutParams()).getMarginStart();
                        int startEdge;
                        int endEdge;
                        // Layout direction 1 is right-to-left, where the right edge is the start.
                        // The start edge is shifted by the negative start margin, and the end edge
                        // by the positive start margin.
                        if (scrollToPosition.recyclerView.getLayoutDirection() == 1) {
                            startEdge = layoutManager.getDecoratedRight(itemView) + negativeMarginStart;
                            endEdge = layoutManager.getDecoratedLeft(itemView);
                        }
                        else {
                            startEdge = layoutManager.getDecoratedLeft(itemView) + negativeMarginStart;
                            endEdge = layoutManager.getDecoratedRight(itemView);
                        }
                        // For example, with a width of 1080, no end padding, an end edge of 1100
                        // and a 16 px margin, endWithMargin is 1116, so the list smooth-scrolls by
                        // 36.
                        final int endWithMargin = endEdge + marginStart2;
                        final int visibleEnd = layoutManager.getWidth() - layoutManager.getPaddingEnd();
                        if (startEdge < 0) {
                            scrollToPosition.recyclerView.smoothScrollBy(startEdge, 0);
                        }
                        else if (endWithMargin > visibleEnd) {
                            scrollToPosition.recyclerView.smoothScrollBy(endWithMargin - visibleEnd, 0);
                        }
                    }
                    else {
                        // An item without a laid-out view is jumped to directly instead of
                        // smooth-scrolled.
                        layoutManager.scrollToPosition(position);
                    }
                }
                return;
            }
            case 25: {
                ((StaggeredGridLayoutManager)this.target).invalidateSpanAssignments();
                return;
            }
            case 26: {
                this.drainTaskQueue();
                return;
            }
            case 27: {
                // Clicks the layout's end icon in code, then jumps its drawables to their final
                // state so the press animation does not show.
                final View endIconView = ((TextInputLayout)this.target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            }
            case 28: {
                ((Toolbar)this.target).invalidateMenu();
                return;
            }
            default: {
                ((ViewDragHelper)this.target).abort();
                return;
            }
        }
    }
}
