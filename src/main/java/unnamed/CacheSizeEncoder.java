/*
 * Encodes a CacheSizeInfo as two fields. encode casts the value to CacheSizeInfo and the context
 * to DataWriter, then adds the current size and the maximum size under the two descriptors the
 * static block builds once.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder implements FieldEncoder {

    public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
    public static final EncoderField currentCacheSizeDescriptor;
    public static final EncoderField maxCacheSizeDescriptor;

    @Override
    public final void encode(Object value, Object context) throws IOException {
        CacheSizeInfo cacheSizeInfo = (CacheSizeInfo) value;
        DataWriter dataWriter = (DataWriter) context;
        dataWriter.add(currentCacheSizeDescriptor, cacheSizeInfo.currentSize);
        dataWriter.add(maxCacheSizeDescriptor, cacheSizeInfo.maxSize);
    }

    static {
        // Each descriptor pairs a field name with a frozen map keyed by FieldNumber.class. Numbers
        // 1 and 2 are the field tags for the current and maximum size.
        HashMap hashMap = ProtoUtil.mapOf(FieldNumber.class, new FieldNumberValue(1));
        currentCacheSizeDescriptor = new EncoderField("currentCacheSizeBytes", ProtoUtil.freezeMap(hashMap));
        HashMap hashMap2 = ProtoUtil.mapOf(FieldNumber.class, new FieldNumberValue(2));
        maxCacheSizeDescriptor = new EncoderField("maxCacheSizeBytes", ProtoUtil.freezeMap(hashMap2));
    }
}
