package unnamed;

import android.widget.Toast;

import com.obritra.editor.color.ComplexColor;

import java.util.UUID;

import org.picquantmedia.grafika.R;

/**
 * A result posted to the main thread; kind picks what target and payload are. 6: the export
 * screen and the folder the files were saved to (null when they share none). 10: the palette
 * task and the palette extracted from its image. 16: a video dispatcher and a renderer event.
 */
public final class ColorPostTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ColorPostTask(Object target, Object payload, int kind, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public ColorPostTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 16:
                // A renderer event goes to the listener of the dispatcher that posted it.
                ((RendererEvent) this.payload).dispatch(((VideoRendererEventDispatcher) this.target).listener);
                break;
            case 6: {
                ShareHost host = (ShareHost) this.target;
                if (host.getContext() != null) {
                    String message = host.getString(R.string.saved);
                    if (this.payload != null) {
                        message = message + "\n" + this.payload;
                    }
                    Toast.makeText(host.getContext(), message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                DispatchTask task = (DispatchTask) this.target;
                NewImagePaletteFragment fragment = (NewImagePaletteFragment) task.target;
                TaskState state = (TaskState) task.tag;
                // A task cancelled meanwhile leaves the fragment as it is.
                if (!state.isDone()) {
                    CacheOwner result = (CacheOwner) this.payload;
                    fragment.colors = result.colors;
                    // The palette shows one entry per extracted colour, over the reduced image.
                    fragment.palette.entries.clear();
                    for (int color : result.colors) {
                        fragment.palette.entries.add(new MetadataEntry(UUID.randomUUID(), new ComplexColor(color)));
                    }
                    if (fragment.imageView != null) {
                        fragment.imageView.setImageBitmap(result.bitmap);
                    }
                    state.setProgress(100);
                    fragment.updateViews();
                }
                break;
            }
        }
    }
}
