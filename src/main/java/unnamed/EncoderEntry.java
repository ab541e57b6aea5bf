package unnamed;

import com.bumptech.glide.load.Encoder;

/** An encoder registered for a data class. */
public final class EncoderEntry {
    public final Class dataClass;
    public final Encoder encoder;

    public EncoderEntry(Class dataClass, Encoder encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
