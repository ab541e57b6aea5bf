/*
 * Runnable that applies a captured image list to the recent-images manager: action 0 replaces the
 * manager's images with the list, and any other action deletes those images.
 */
package unnamed;

import com.obritra.imagepicker.recents.RecentImagesManager;

import java.util.ArrayList;

public final class RecentsUpdateTask implements Runnable {
    public final int action;
    public final ArrayList images;

    /**
     * The list is kept by reference, so changes made before run are seen.
     */
    public RecentsUpdateTask(int i, ArrayList arrayList) {
        this.action = i;
        this.images = arrayList;
    }

    @Override
    public final void run() {
        if (this.action != 0) {
            RecentImagesManager.deleteImages(this.images);
        } else {
            RecentImagesManager.INSTANCE.setImages(this.images);
        }
    }
}
