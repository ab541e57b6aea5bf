/*
 * Hashes the UTF-8 bytes of a string with the MessageDigest returned by newDigest. It keeps the
 * first byteLength bytes of the hash. When bitLength is not a multiple of 8, the kept bits are
 * shifted to sit right-aligned in the output. Each call runs under the inherited lock and stores
 * the new digest in the digest field.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class TruncatedDigest extends ByteWriter {
    public final int byteLength;
    public final int bitLength;
    public MessageDigest digest;

    public TruncatedDigest(int bits) {
        super(10);
        // Rounds up to whole bytes: 12 bits gives 1 plus 1 for the 4 leftover bits, so 2 bytes.
        int bytes = bits >> 3;
        if ((bits & 7) > 0) {
            bytes++;
        }
        byteLength = bytes;
        bitLength = bits;
    }

    public final byte[] hashToBytes(String str) {
        synchronized (lock) {
            MessageDigest md = newDigest();
            digest = md;
            if (md == null) {
                // When newDigest returns null, the result is an empty array instead of a hash.
                return new byte[0];
            }
            md.reset();
            md.update(str.getBytes(StandardCharsets.UTF_8));
            byte[] hash = md.digest();
            // The copy is limited to the hash length, so a digest shorter than byteLength gives a
            // shorter result.
            int min = Math.min(hash.length, byteLength);
            byte[] out = new byte[min];
            System.arraycopy(hash, 0, out, 0, min);
            int totalBits = bitLength;
            int extraBits = totalBits & 7;
            if (extraBits > 0) {
                // drop the low bits beyond bitLength by shifting the whole value right
                long value = 0;
                for (int index = 0; index < min; index++) {
                    if (index > 0) {
                        value <<= 8;
                    }
                    value += (long) (out[index] & 0xff);
                }
                long shifted = value >>> (8 - extraBits);
                int pos = byteLength;
                while (true) {
                    pos--;
                    if (pos < 0) {
                        break;
                    }
                    out[pos] = (byte) ((int) (shifted & 255));
                    shifted >>>= 8;
                }
            }
            return out;
        }
    }
}
