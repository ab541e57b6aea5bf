package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

/** Reads the audio capabilities an HDMI plug intent reports: the encodings it lists. */
public final class AudioCapabilitiesResolver {
    public static Object resolve(Context context, Intent intent, AudioAttributesWrapper attributes, AudioDeviceInfo device, Object deviceInfo) {
        return intent == null ? null : intent.getIntArrayExtra("android.media.extra.ENCODINGS");
    }
}
