package unnamed;

import com.obritra.imagepicker.recents.RecentImagesManager;

/**
 * kind 1: the native store's recent images changed; the serialized list is read off the main
 * thread and shown.
 */
public final class ImagesChangedTask implements Runnable {
    public final int kind;
    public final byte[] data;

    public ImagesChangedTask(int kind, byte[] data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        RecentImagesManager.handleImagesFetched(this.data);
    }
}
