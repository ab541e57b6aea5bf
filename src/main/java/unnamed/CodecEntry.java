/*
 * Holds the capabilities a decoder reports for the one MIME type that matched during the lookup.
 */
package unnamed;

import android.media.MediaCodecInfo;

/** A codec found by CodecHelpers.findCodecs. */
public final class CodecEntry {
    public final MediaCodecInfo.CodecCapabilities codecInfo;

    public CodecEntry(MediaCodecInfo.CodecCapabilities codecInfo) {
        this.codecInfo = codecInfo;
    }
}
