package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * What the image picker's pages and their adapters are told by the picker: images were removed,
 * the whole selection changed, or one image was selected or deselected.
 */
public interface AdapterCallbacks {
    void onImagesRemoved(ArrayList images);

    void onSelectionChanged(ArrayList images, HashSet selected);

    void onSelectionChanged(ColorSettings image, Set selected);
}
