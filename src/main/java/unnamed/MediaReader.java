/*
 * Declares filling a metadata object from a MediaExtractor or a MediaMetadataRetriever.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaReader {
    void extract(MediaExtractor extractor, Object metadata) throws IOException;

    void retrieveMetadata(MediaMetadataRetriever retriever, Object metaDataBuilder);
}
