/*
 * One click listener class serves many dialogs. Each instance stores an action id and a target
 * object, and onClick casts the target to the type that id expects and runs the matching work. The
 * id and the target's type must agree, or the cast in onClick throws ClassCastException. Any id
 * outside 0 to 9 falls to the default branch, which treats the target as a JsPromptResult and
 * cancels it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.JsPromptResult;

import com.obritra.data.store.ImageGridManager;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.ui.toolbox.DynamicToolboxFragmentSizeManager;
import com.obritra.export.DocumentExportSettings;
import com.obritra.main.AccountFragment;
import com.obritra.platform.AndroidUtils;
import com.obritra.session.SessionManager;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.widgets.WidgetManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog click listener that dispatches on the action id given at construction time.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogActionListener(int actionId, Object data) {
        this.actionId = actionId;
        this.target = data;
    }

    /**
     * The first argument is ignored: this constructor fixes the id to 8, so the click opens a
     * support page with the given context.
     */
    public DialogActionListener(Object c, Context ctx) {
        this.actionId = 8;
        this.target = ctx;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.actionId;
        Object data = this.target;
        switch(type) {
            case 0:
            // Credential state is cleared in the fragment before the session deletes the account,
            // and the dialog is dismissed only after both calls return.
            AccountFragment.clearCredentialState((AccountFragment)data);
            SessionManager.instance.deleteAccount();
            dialog.dismiss();
            break;
            case 1:
            // The dialog is dismissed before the callback runs, so any UI the runnable opens does
            // not sit under this dialog.
            dialog.dismiss();
            ((Runnable)data).run();
            break;
            case 2:
            AndroidUtils.hideKeyboard(((GlobalSettingsDialog)data).dialogView);
            dialog.dismiss();
            break;
            case 3:
            dialog.dismiss();
            // The target must be a ClickActionDispatcher whose subject is an
            // ExportSettingsFragment, or the cast throws.
            SettingsPageFragment fragment = (ExportSettingsFragment)((ClickActionDispatcher)data).subject;
            GlobalSettings.instance.resetExport();
            String documentId = fragment.settingsDialog.projectId;
            // Global export settings are reset in every case, but the document's own export
            // settings are reset and an ExportEvent is posted only when there is both a project id
            // and a native editor.
            if(documentId != null) {
                DocumentExportSettings settings = null;
                GlobalSettingsDialog hostDialog = fragment.settingsDialog;
                NativeEditor nativeEditor = hostDialog.nativeEditor;
                if(nativeEditor != null) settings = new DocumentExportSettings(nativeEditor);
                if(settings != null) {
                    settings.resetExportConfiguration();
                    EventBusHolder.instance.bus.post(new ExportEvent(documentId));
                }
            }
            break;
            case 4:
            dialog.dismiss();
            AppFragment parentFragment = ((ActionItemHolder)data).ownerFragment;
            GlobalSettings.instance.resetUi();
            WidgetManager widgetManagerInstance = WidgetManager.instance;
            // Reset the widget layouts only when they are loaded.
            if(widgetManagerInstance.current != null) {
                widgetManagerInstance.refreshWidgets(parentFragment.requireContext());
            }
            ImageGridManager.clear();
            DynamicToolboxFragmentSizeManager.clearSizes();
            break;
            case 5:
            AndroidUtils.hideKeyboard(((SizeInputDialogFragment)data).dialogView);
            dialog.dismiss();
            break;
            case 6:
            ((AtomicInteger)data).set(which);
            break;
            case 7:
            ((DeferredAdCall)data).invoke();
            break;
            case 8:
            CustomTabsHelper customTabsHelper = AppContext.instance.customTabsHelper;
            CustomTabsHelper.openUrl(((Context)data), Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
            break;
            case 9:
            ((StorePictureCommand)data).reportError("User canceled the download.");
            break;
            default:
            ((JsPromptResult)data).cancel();
        }
    }
}
