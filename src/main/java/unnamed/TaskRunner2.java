/*
 * Runs one of several unrelated deferred tasks, chosen by the kind code given at construction,
 * with the two payload objects cast to the types that kind expects. Kind 0 asks for a
 * highest-priority transport upload and then releases a latch, and kinds 1 and 2 forward a
 * typeface or a result value. Kind 3 waits for a view to be laid out, kind 4 deletes the
 * components under a folder prefix, and any other kind delivers image bytes for vectorizing.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.Toast;

import com.obritra.data.store.ComponentManager;
import com.obritra.editor.controls.NativeEditorControls;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.picquantmedia.grafika.R;

public final class TaskRunner2 implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunner2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                TaskContext context = (TaskContext)first;
                CountDownLatch latch = (CountDownLatch)second;
                try {
                    // The transport's own scheduler is internal to it; its uploader is asked directly.
                    com.google.android.datatransport.runtime.TransportContext task = ((com.google.android.datatransport.runtime.TransportContext)context.holder.task).withPriority(com.google.android.datatransport.Priority.HIGHEST);
                    com.google.android.datatransport.runtime.TransportRuntime.getInstance().getUploader().upload(task, 1, () -> {});
                } catch(Exception ignored) {}

                // Counted down after the try, so a thread waiting on the latch is released even
                // when the upload throws.
                latch.countDown();
                return;
            }
            case 1: {
                ((TypefaceTarget) first).applyTypeface((Typeface) second);
                return;
            }
            case 2: {
                ((ResultHandler) first).onResult((ResultValue) second);
                return;
            }
            case 3: {
                SearchBar sb = (SearchBar)first;
                Runnable runnable = (Runnable)second;
                // A view with non-zero width and height has already been laid out, so the runnable
                // runs at once; otherwise it is handed to a layout change listener of kind 3.
                if(sb.view.getWidth() > 0 && sb.view.getHeight() > 0) {
                    runnable.run();
                } else {
                    sb.view.addOnLayoutChangeListener(new LayoutChangeHandler(3, runnable));
                }
                return;
            }
            case 4: {
                ComponentsPanelFragment outer = (ComponentsPanelFragment)first;
                String prefix = (String)second;
                ArrayList components = ComponentsPanelFragment.filterPublished(outer.loadVisibleComponents());
                // The view is refreshed only when the deletion reports success.
                // The ids of the components whose path lies in the folder prefix.
                ArrayList ids = new ArrayList();
                for(Object o : components) {
                    ComponentData c = (ComponentData)o;
                    // The component's display path, built with the R.string.text string, and the
                    // prefix each go through splitPath before startsWith compares them.
                    if(ComponentPickerFragment.startsWith(ComponentPickerFragment.splitPath(ComponentPickerFragment.displayPath(c, outer.getString(R.string.text))), ComponentPickerFragment.splitPath(prefix))) {
                        ids.add(c.id);
                    }
                }
                // Nothing is refreshed when deleteComponents returns false, including when ids is
                // empty if that call reports failure for it.
                if(ComponentManager.deleteComponents(ids)) {
                    outer.refreshView();
                }
                return;
            }
            default: {
                VectorizeFragment frag = (VectorizeFragment)first;
                byte[] data = (byte[])second;
                // The bytes are used only while a load is pending, and the flag is cleared first,
                // so a second delivery is ignored.
                if(frag.loadingImage) {
                    frag.loadingImage = false;
                    // Null or empty data is treated as an invalid image, so started is reset
                    // before updateControls runs.
                    if(data != null && data.length > 0) {
                        NativeEditorControls v = frag.vectorizer;
                        if(v != null) {
                            // The bytes go out with code 11 only if a vectorizer exists; without
                            // one they are dropped and no message is shown.
                            v.sendBytes(11, data);
                        }
                    } else {
                        frag.started = false;
                        Toast.makeText(frag.requireContext(), R.string.error_invalid_image, Toast.LENGTH_SHORT).show();
                        frag.updateControls();
                    }

                }

            }
        }
    }
}
