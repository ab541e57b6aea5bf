/*
 * Folds a byte range into a running polynomial hash with multiplier 31, in the way String.hashCode
 * does for chars.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class HashUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    public static int updateHash(int hash, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; i++) {
            // Bytes are signed, so a hash of 1 with byte -1 gives 30.
            hash = (hash * 31) + bytes[i];
        }
        return hash;
    }
}
