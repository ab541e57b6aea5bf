/*
 * Deferred editor launch bound to a HomeFragment. run looks up the context when it runs, not at
 * construction, so a posted task can still skip its work once the fragment has lost its context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.obritra.editor.EditorActivity;
import com.obritra.main.HomeFragment;

/**
 * Opens the editor on a new project made with the given document settings, then runs onApply if
 * there is one.
 */
public final class ApplySettingsTask implements Runnable {
    public final HomeFragment fragment;
    public final DocumentSettings settings;
    public final boolean isSample;
    public final Runnable onApply;
    public final int kind;

    public ApplySettingsTask(HomeFragment fragment, DocumentSettings settings, boolean isSample, Runnable onApply, int kind) {
        this.fragment = fragment;
        this.settings = settings;
        this.isSample = isSample;
        this.onApply = onApply;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Context context = fragment.getContext();
        // With no context, neither the editor starts nor onApply runs.
        if (context == null) {
            return;
        }
        // For putExtra to accept settings, it must be Serializable or Parcelable.
        FontConstants.startActivity(context, new Intent(context, EditorActivity.class)
                .setAction("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", settings));
        // onApply runs right after the start request, not after the editor has opened.
        if (onApply != null) {
            onApply.run();
        }
    }
}
