/*
 * Dispatches a click from the template browser dialog to its owner fragment according to the
 * action code. The save path needs the native editor of a hosting EditorActivity, and the clear
 * paths go through a confirmation dialog. Both check for a context first, because getContext
 * returns null once the fragment is not attached.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

/**
 * The template browser's buttons. 0 dismisses the dialog, 1 saves the current design as a
 * template, 2 asks before clearing the recent templates and every other code before clearing the
 * custom ones: the two differ only in the code passed to ClearRecentsAction.
 */
public final class TemplateBrowserClickListener implements View.OnClickListener {
    public final TemplateBrowserDialogFragment owner;
    public final int action;

    public TemplateBrowserClickListener(TemplateBrowserDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TemplateBrowserDialogFragment svc = owner;
        switch(this.action) {
            case 0: {
                svc.dismiss();
                return;
            }
            case 1: {
                // Saving does nothing unless the dialog was set up with showSaveButton.
                if(svc.showSaveButton) {
                    FragmentActivity activity = svc.getActivity();
                    NativeEditor editor = null;
                    // A null activity, or any activity other than EditorActivity, leaves editor
                    // null and leads to the failure toast.
                    if(activity instanceof EditorActivity) {
                        editor = ((EditorActivity)activity).nativeEditor;
                    }

                    // The callback of kind 4 is created before the editor check but reaches
                    // SaveTemplateListener only when the name dialog is shown.
                    CallbackWithHost callback = new CallbackWithHost(4, svc);
                    if(editor == null) {
                        Context context = svc.getContext();
                        if(context != null) {
                            Toast.makeText(context, R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        NameDialog dialog = new NameDialog();
                        // Both the hint and the prefilled value are the template name string, so
                        // the user starts from that default name.
                        dialog.layoutHint = svc.getString(R.string.template_name);
                        dialog.value = svc.getString(R.string.template_name);
                        // The entered name goes to a SaveTemplateListener of kind 1, which holds
                        // the fragment, the editor and the callback.
                        dialog.consumer = new SaveTemplateListener(1, svc, editor, callback);
                        dialog.show(svc.getParentFragmentManager(), "save_template");
                    }
                }
                break;
            }
            case 2: {
                Context context = svc.getContext();
                // With no context the confirmation is skipped, so nothing is cleared.
                if(context != null) {
                    AndroidUtils.showConfirmDialog(context, R.string.clear_recents_confirm_message, R.string.clear, new ClearRecentsAction(svc, 1));
                }
                return;
            }
            default: {
                Context context = svc.getContext();
                if(context != null) {
                    AndroidUtils.showConfirmDialog(context, R.string.clear_recents_confirm_message, R.string.clear, new ClearRecentsAction(svc, 0));
                }

            }
        }
    }
}
