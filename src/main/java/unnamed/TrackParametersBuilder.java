/*
 * Holds mutable track selection settings: boolean flags that start false except for non-seamless
 * video adaptation and the channel-count constraint, plus int-keyed overrides and disabled
 * renderers.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

/** The values a TrackParameters is made from; a new builder holds the defaults. */
public final class TrackParametersBuilder {
    public boolean allowMixedMimeTypes;
    public boolean forceLowestBitrate;
    public boolean forceHighestBitrate;
    public boolean allowAudioMixedChannelCounts;
    public boolean allowAudioMixedSampleRates;
    public boolean allowAudioMixedMimeTypes;
    public boolean allowVideoNonSeamlessAdaptation = true;
    /**
     * TrackParametersBase copies this value in its constructor, so parameters built from an
     * untouched builder constrain the channel count.
     */
    public boolean constrainChannelCount = true;
    public final SparseArray trackOverrides = new SparseArray();
    public final SparseBooleanArray disabledRenderers = new SparseBooleanArray();
}
