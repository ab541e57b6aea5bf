/*
 * Builds a Glide ModelLoader from the MultiModelLoaderFactory it is given.
 */
package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface LoaderFactory {
    ModelLoader createDecoder(MultiModelLoaderFactory factory);
}
