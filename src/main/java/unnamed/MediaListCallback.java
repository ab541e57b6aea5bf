package unnamed;

import java.util.ArrayList;

/**
 * Gets the local media files that were listed, on the main thread.
 */
public interface MediaListCallback {
    void accept(ArrayList files);
}
