/*
 * Accepts or rejects audio formats. The checks apply only when constrainChannelCount is set and
 * the selector has no true override, and formats with an unknown count or at most two channels
 * pass. Multichannel formats pass only when their MIME type is one of four listed surround codecs
 * and no spatializer can be used, or when a spatializer reports it can render them.
 */
package unnamed;

import android.os.Build;

public final class AudioPassthroughFilter implements ItemPredicate {
    public final AudioTrackSelector passthroughState;
    public final TrackParameters playerSettings;

    public AudioPassthroughFilter(AudioTrackSelector selector, TrackParameters parameters) {
        this.passthroughState = selector;
        this.playerSettings = parameters;
    }

    @Override
    public final boolean test(Object obj) {
        CodecFormat format = (CodecFormat) obj;
        if (this.playerSettings.constrainChannelCount) {
            AudioTrackSelector selector = this.passthroughState;
            Boolean override = selector.passthroughOverride;
            // A true override accepts every format; null counts as false.
            if (override == null || !override) {
                int channelCount = format.channelCount;
                // -1 marks an unknown count, which passes like mono or stereo.
                if (channelCount != -1 && channelCount > 2) {
                    String mimeType = format.mimeType;
                    if (mimeType != null) {
                        switch (mimeType) {
                            case "audio/eac3-joc":
                            case "audio/ac3":
                            case "audio/ac4":
                            case "audio/eac3":
                                // Example: 6-channel ac3 on API 31 passes here; on API 33 with a
                                // supported spatializer it falls through to the spatializer check
                                // below.
                                if (Build.VERSION.SDK_INT < 32) {
                                    return true;
                                }
                                SpatializerHelper helper = selector.spatializerHelper;
                                if (helper == null || !helper.supported) {
                                    return true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if (Build.VERSION.SDK_INT >= 32) {
                        SpatializerHelper helper = selector.spatializerHelper;
                        if (helper != null && helper.supported && helper.isAvailable()
                                && selector.spatializerHelper.isEnabled()
                                && selector.spatializerHelper.canBeSpatialized(selector.outputAttributes, format)) {
                            return true;
                        }
                    }
                    // Reached by any multichannel format that neither branch accepted.
                    return false;
                }
            }
        }
        return true;
    }
}
