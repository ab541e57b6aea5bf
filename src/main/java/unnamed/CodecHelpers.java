package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** Looks up the device's codecs. */
public final class CodecHelpers {
    /** The decoders for a MIME type that are (or are not) hardware accelerated; secure asks for secure playback. */
    public static List findCodecs(String mimeType, boolean hardwareAccelerated, boolean secure) throws CodecException {
        ArrayList codecs = new ArrayList();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                if (info.isEncoder() || info.isHardwareAccelerated() != hardwareAccelerated) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mimeType)
                            && (!secure || info.getCapabilitiesForType(type).isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))) {
                        codecs.add(new CodecEntry(info.getCapabilitiesForType(type)));
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw new CodecException(e);
        }
        return codecs;
    }

    /** The MIME type whose decoders can also play the format, or null when there is none. */
    public static String alternativeMimeType(CodecFormat format) {
        // Dolby Vision streams carry an AVC or HEVC base layer.
        if ("video/dolby-vision".equals(format.sampleMimeType)) {
            return "video/hevc";
        }
        return null;
    }
}
