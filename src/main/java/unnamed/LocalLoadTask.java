package unnamed;

import com.obritra.imagepicker.local.LocalMediaHelper;

/**
 * Lists the local files of one media type off the main thread; the list reaches the callback on
 * the main thread.
 */
public final class LocalLoadTask implements Runnable {
    public final int mediaType;
    public final MediaListCallback callback;

    public LocalLoadTask(int mediaType, MediaListCallback callback) {
        this.mediaType = mediaType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LocalMediaHelper.listLocalMediaFiles(this.mediaType, this.callback);
    }
}
