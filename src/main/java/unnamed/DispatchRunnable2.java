/*
 * Runnable that runs one of three jobs, chosen by type, on the target, payload and extra objects
 * cast to that job's types. Type 0 shares exported files from an export dialog. Type 1 sends a
 * loaded image to the editor controls. Any other type runs an event upload, or reschedules it,
 * through a guarded store. The caller must pass objects that match the chosen type, because every
 * cast is unchecked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;
import com.obritra.export.ExportSource;
import com.obritra.firebase.AnalyticsHelper;

import java.io.File;
import java.util.List;

import org.picquantmedia.grafika.R;

public final class DispatchRunnable2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;
    public final int mode;
    public final Object extra;

    public DispatchRunnable2(final Object target, final Object payload, final int mode, final Object extra, final int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final ShareHost exportDialogFragment = (ShareHost) this.target;
                final List list = (List) this.payload;
                final Context context = (Context) this.extra;
                // The dialog is dismissed before anything else, so it closes on every outcome,
                // including an empty list.
                exportDialogFragment.dismiss();
                // Sharing needs at least one export and a fragment that is still attached, because
                // getString is called on it. Otherwise only the cancel-style event at the end is
                // logged.
                if (list != null && !list.isEmpty() && exportDialogFragment.isAdded()) {
                    final ShareCompat.IntentBuilder functionScope = new ShareCompat.IntentBuilder(context);
                    final Intent intent = functionScope.getIntent();
                    intent.putExtra("android.intent.extra.TEXT", (CharSequence) exportDialogFragment.getString(R.string.share_image_message));
                    // The MIME type comes from the first export only, so all exports are shared
                    // under that type.
                    intent.setType(((ExportSource) list.get(0)).format.toString());
                    int attached = 0;
                    for (ExportSource source : (List<ExportSource>) list) {
                        // A file that fails is reported and skipped. The remaining files are still
                        // added; the share launches only when one was attached.
                        try {
                            final String authority = exportDialogFragment.getString(R.string.file_provider_authority);
                            final File file = source.file;
                            final String displayName = source.getDisplayNameForAttempt(0);
                            // Each file gets a content URI from the FileProvider authority, with a
                            // displayName query parameter added so the receiver sees the name from
                            // attempt 0.
                            functionScope.addStream(FileProvider.getUriForFile(context, authority, file).buildUpon().appendQueryParameter("displayName", displayName).build());
                            attached++;
                        } catch (Throwable e) {
                            CollectionHelper.reportError(e);
                        }
                    }
                    if (attached == 0) {
                        AnalyticsHelper.logExportFailed("share");
                        ShareHost.showSaveFailedToast(exportDialogFragment);
                        return;
                    }
                    // The share event records the mode as an int parameter, and then the system
                    // chooser opens with every attached stream.
                    AnalyticsHelper.logEvent(10, AnalyticsParam.of(1, "export_dialog"), AnalyticsParam.of(8, "share"), AnalyticsParam.ofInt(this.mode));
                    functionScope.startChooser();
                    return;
                }
                AnalyticsHelper.logEvent(12, AnalyticsParam.of(1, "export_dialog"), AnalyticsParam.of(8, "share"));
                return;
            }
            case 1: {
                final ItemShaderOptionsFragment fragment = (ItemShaderOptionsFragment) this.target;
                final ResolvedImage image = (ResolvedImage) this.payload;
                final NativeEditorControls controls = (NativeEditorControls) this.extra;
                if (image != null) {
                    // A non-null image is serialized as a table and sent under code 20 when mode
                    // is 1, and under code 19 otherwise. A null image only shows a toast, and only
                    // while the fragment still has a context.
                    if (this.mode == 1) {
                        controls.sendBytes(20, MiscUtils.serializeTable(image, 1));
                    } else {
                        controls.sendBytes(19, MiscUtils.serializeTable(image, 1));
                    }
                } else if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), R.string.failed_to_load_image, 0).show();
                }
                return;
            }
            default: {
                final EventUploader transformBinding = (EventUploader) this.target;
                final UploadTarget uploadTarget = (UploadTarget) this.payload;
                final Runnable runnable = (Runnable) this.extra;
                // The guard serializes both store tasks. The EventStoreTask runs first, whether or
                // not the network is up.
                final LocalEventStore guard = (LocalEventStore) transformBinding.guard;
                try {
                    final LocalEventStore eventStore = (LocalEventStore) transformBinding.eventStore;
                    guard.runCritical(new EventStoreTask(eventStore, 1));
                    final NetworkInfo activeNetworkInfo = ((ConnectivityManager) ((Context) transformBinding.context).getSystemService("connectivity")).getActiveNetworkInfo();
                    // With an active, connected network the upload runs at once, with the same
                    // mode as its attempt value. Without one, a RescheduleTask runs inside the
                    // guard instead.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        transformBinding.upload(uploadTarget, this.mode);
                        return;
                    }
                    guard.runCritical(new RescheduleTask(transformBinding, uploadTarget, this.mode));
                } catch (GuardException e) {
                    ((WorkScheduler) transformBinding.workScheduler).schedule(uploadTarget, this.mode + 1, false);
                } finally {
                    // The completion runnable runs on every path, including the early return after
                    // an upload and the GuardException path.
                    runnable.run();
                }
                return;
            }
        }
    }
}
