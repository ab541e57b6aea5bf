/*
 * Creates a StreamEncoder for a destination URI only when the requested encoding type belongs to
 * the set given at construction. Every encoder shares this factory's allocator and config and
 * receives the options passed with each call.
 */
package unnamed;

import java.util.Set;

public final class EncoderFactory implements EncoderCreator {
    public final Set supportedEncodings;
    public final ByteAllocator allocator;
    public final EncoderConfig config;

    public EncoderFactory(
            Set supportedEncodings,
            ByteAllocator allocator,
            EncoderConfig config) {
        this.supportedEncodings = supportedEncodings;
        this.allocator = allocator;
        this.config = config;
    }

    public final StreamEncoder createEncoder(
            String destinationUri,
            EncodingType encodingType,
            EncodeOptions options) {
        // Membership uses the set's contains, so it follows the element type's equality; an
        // unsupported type throws IllegalArgumentException whose message lists the whole supported
        // set.
        if (!supportedEncodings.contains(encodingType)) {
            throw new IllegalArgumentException(String.format
                    (
                    "%s is not supported byt this factory. Supported encodings" +
                            " are: %s.",
                    encodingType,
                    supportedEncodings));
        }
        return new StreamEncoder(
                allocator,
                destinationUri,
                encodingType,
                options,
                config,
                10);
    }
}
