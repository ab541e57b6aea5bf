/*
 * Resolves an image for a shader off the main thread, then posts a DispatchRunnable2 carrying the
 * fragment, the result, the index and the callback to the main handler.
 */
package unnamed;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

public final class ShaderApplyTask implements Runnable {
    public final ItemShaderOptionsFragment fragment;
    public final EditorActivity activity;
    public final ColorSettings shader;
    public final int index;
    public final GradientModel callback;

    public ShaderApplyTask(final ItemShaderOptionsFragment fragment, final EditorActivity activity, final ColorSettings shader, final int index, final GradientModel callback) {
        this.fragment = fragment;
        this.activity = activity;
        this.shader = shader;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The check requires a background thread; the result reaches the main thread only through
        // the posted runnable.
        EditorUtils.checkBackgroundThread();

        final ResolvedImage resolved = ResolvedImage.resolve(activity, shader);

        MainHandler.handler.post(new DispatchRunnable2(fragment, resolved, index, callback, 1));
    }
}
