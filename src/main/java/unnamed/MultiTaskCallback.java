/*
 * One object that implements many callback interfaces. The owner is cast to whatever type the
 * called method needs, and for get, getFormattedValue and onComplete, kind picks the branch. The
 * caller must pair each kind and owner with the method that will be called, since every cast is
 * unchecked. The jobs include event-store maintenance, upload scheduling, latch release, insets
 * tracking, slider labels, template selection and task completion.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.slider.LabelFormatter;
import com.obritra.data.store.ProjectFolderStructureManager;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import org.picquantmedia.grafika.R;

public final class MultiTaskCallback implements TaskAction, UpdateCallback, CriticalSection, TaskContinuation, InsetsApplyListener, TemplateListener, CancelListener, LabelFormatter, ByteProducer, CompletionListener
{
    public final int kind;
    public final Object owner;

    public MultiTaskCallback(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean perform() {
        ((DeferredTask) this.owner).run();
        return true;
    }

    @Override
    public final void onUpdate() {
        final IconDelegate iconDelegate = (IconDelegate)this.owner;
        final CheckableImageButton iconButton = iconDelegate.iconButton;
        CompatUtils.setButtonTooltip(iconButton, iconDelegate.clickListener, iconButton.getContentDescription());
    }

    @Override
    public final Object get() {
        final Object owner = this.owner;
        switch (this.kind) {
            case 11: {
                final LocalEventStore store = (LocalEventStore)((EventUploader)owner).metricsStore;
                final SQLiteDatabase writableDatabase = store.getDatabase();
                // Both statements run in one transaction. endTransaction commits only if
                // setTransactionSuccessful was reached and rolls back otherwise.
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current clock time is stored as the time of the last metrics upload.
                    writableDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    writableDatabase.setTransactionSuccessful();
                }
                finally {
                    writableDatabase.endTransaction();
                }
                return null;
            }
            default: {
                final FunctionScope functionScope = (FunctionScope)owner;
                // Every upload target returned by the store transaction is scheduled with attempt
                // value 1.
                for (UploadTarget target : (Iterable<UploadTarget>) ((LocalEventStore)functionScope.primary).inTransaction(new Assertions(12))) {
                    ((WorkScheduler)functionScope.secondary).schedule(target, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public final Object then(final PendingTask task) {
        ((CountDownLatch)this.owner).countDown();
        return null;
    }

    @Override
    public final InsetsCompat onApplyInsets(final View view, final InsetsCompat rootWindowInsetsCompat) {
        final InsetsDispatcher dispatcher = (InsetsDispatcher)this.owner;
        final ArrayList listeners = dispatcher.listeners;
        final InsetsImpl impl = rootWindowInsetsCompat.impl;
        // Each stored value is the larger of two inset types, taken side by side, both as visible
        // and as stable while ignoring visibility.
        final androidx.core.graphics.Insets systemInsets = androidx.core.graphics.Insets.max(impl.getInsets(519), impl.getInsets(64));
        final androidx.core.graphics.Insets stableInsets = androidx.core.graphics.Insets.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
        // The stored insets are replaced, and listeners are visited from last to first, only when
        // either value changed. The insets are always returned as they came in.
        if (!systemInsets.equals(dispatcher.systemInsets) || !stableInsets.equals(dispatcher.stableInsets)) {
            dispatcher.systemInsets = systemInsets;
            dispatcher.stableInsets = stableInsets;
            for (int i = listeners.size() - 1; i >= 0; --i) {
                final ArrayList callbacks = ((InsetsListenerEntry)listeners.get(i)).callbacks;
                final int n = callbacks.size() - 1;
                if (n >= 0) {
                    throw new IndexOutOfBoundsException("Index: " + n + ", Size: " + callbacks.size());
                }
            }
        }
        return rootWindowInsetsCompat;
    }

    @Override
    public final void onLoaded(final LookupKey key) {
        final StartDocumentDialogFragment host = (StartDocumentDialogFragment)this.owner;
        // The chosen template key and a new DocumentSettings built from its options are stored
        // before the views are refreshed.
        host.selectedTemplate = key;
        host.settings = new DocumentSettings(key.options);
        host.refreshViews();
    }

    @Override
    public final void onCancel() {
        ((CancelTarget)this.owner).cancel();
    }

    @Override
    public final String getFormattedValue(final float n) {
        final Object owner = this.owner;
        switch (this.kind) {
            case 4: {
                final Context context = (Context)owner;
                final int degrees = (int)n;
                // The value is truncated to whole degrees, but a positive value below 1 is shown
                // as 1, not 0. For example, 0.4 shows 1, 12.9 shows 12, and 0 or negative values
                // are unchanged.
                return context.getString(R.string.f_degree, String.valueOf(!(n > 0.0f) || degrees != 0 ? degrees : 1));
            }
            default: {
                final VectorizeFragment fragment = (VectorizeFragment)owner;
                // The fraction becomes a truncated percent. 0.5 gives 50, while 0.004 gives 0 and
                // is shown as 1 because the value is positive.
                final int percent = (int)(100.0f * n);
                return fragment.getString(R.string.f_percent_d, !(n > 0.0f) || percent != 0 ? percent : 1);
            }
        }
    }

    @Override
    public final byte[] run() {
        return ProjectFolderStructureManager.removeProjectsFromAllFolders((Set<String>)this.owner);
    }

    @Override
    public final void onComplete(final PendingTask task) {
        switch (this.kind) {
            case 14: {
                // Firebase's wake-lock release for the intent is package-private in the library; dropped.
                break;
            }
            case 15: {
                ((CompletionHandle)this.owner).setResult(null);
                break;
            }
            default: {
                ((ScheduledFuture) this.owner).cancel(false);
                break;
            }
        }
    }
}
