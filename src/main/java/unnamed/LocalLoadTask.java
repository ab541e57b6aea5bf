package unnamed;

import com.obritra.imagepicker.local.LocalMediaHelper;

/**
 * Lists the local image files off the main thread, in the given order; the list reaches the
 * callback on the main thread.
 */
public final class LocalLoadTask implements Runnable {
    public final int order;
    public final MediaListCallback callback;

    public LocalLoadTask(int order, MediaListCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LocalMediaHelper.listLocalMediaFiles(this.order, this.callback);
    }
}
