package unnamed;

import android.text.TextUtils;

import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.editor.NativeEditor;

/**
 * Kind 1: the name typed for a new template; the open document is saved as a template under it and
 * the saved template goes on to the callback.
 */
public final class SaveTemplateListener implements ValueReceiver {
    public final int kind;
    public final TemplateBrowserDialogFragment fragment;
    public final NativeEditor editor;
    public final ValueReceiver callback;

    public SaveTemplateListener(int kind, TemplateBrowserDialogFragment fragment, NativeEditor editor, ValueReceiver callback) {
        this.kind = kind;
        this.fragment = fragment;
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        String name = (String) value;
        if (!TextUtils.isEmpty(name)) {
            callback.accept(EditorConfigurationTemplateManager.saveCurrentTemplate(editor, name));
        }
    }
}
