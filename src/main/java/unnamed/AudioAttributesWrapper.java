/*
 * Mutable holder for platform AudioAttributes; it is null until assigned.
 */
package unnamed;

import android.media.AudioAttributes;

public class AudioAttributesWrapper {
    public AudioAttributes attributes;
}
