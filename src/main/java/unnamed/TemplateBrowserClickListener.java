package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

/**
 * The buttons of the template browser, by kind: 0 close, 1 save the open document as a template
 * (in the editor), 2 clear the recent templates, 3 clear the custom templates. After a change the
 * rows are loaded again and viewModel, if set, is run.
 */
public final class TemplateBrowserClickListener implements View.OnClickListener {
    public final TemplateBrowserDialogFragment fragment;
    public final int kind;

    public TemplateBrowserClickListener(TemplateBrowserDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        TemplateBrowserDialogFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.dismiss();
                return;
            case 1: {
                FragmentActivity activity = fragment.getActivity();
                NativeEditor editor = activity instanceof EditorActivity ? ((EditorActivity) activity).nativeEditor : null;
                if (editor == null) {
                    return;
                }
                NameDialog dialog = new NameDialog();
                dialog.layoutHint = fragment.getString(R.string.template_name);
                dialog.consumer = value -> {
                    String name = (String) value;
                    if (!TextUtils.isEmpty(name)) {
                        EditorConfigurationTemplateManager.saveCurrentTemplate(editor, name);
                        changed(fragment);
                    }
                };
                dialog.show(fragment.getParentFragmentManager(), null);
                return;
            }
            case 2:
                EditorConfigurationTemplateManager.clearRecentTemplates();
                changed(fragment);
                return;
            case 3:
                EditorConfigurationTemplateManager.clearCustomTemplates();
                changed(fragment);
                return;
        }
    }

    private static void changed(TemplateBrowserDialogFragment fragment) {
        if (fragment.recentList != null) {
            fragment.loadTemplates();
        }
        if (fragment.viewModel != null) {
            fragment.viewModel.run();
        }
    }
}
