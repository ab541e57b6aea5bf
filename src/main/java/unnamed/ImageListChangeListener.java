package unnamed;

import java.util.List;

/**
 * A picker page that lists images: the images it shows now.
 */
public interface ImageListChangeListener {
    List getImages();
}
