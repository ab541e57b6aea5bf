/*
 * Gives hash-code values value-style equality, an int hash and a lowercase hex string, all read
 * from the byte array of ByteArrayHashCode. Each method casts this (and equals also casts the
 * other object) to that class, so an instance of any other subclass makes them throw
 * ClassCastException.
 */
package unnamed;

/**
 * Abstract base class for hash codes, implementing {@code toString}, {@code equals} and {@code
 * hashCode}.
 */
public abstract class AbstractHashCode {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public AbstractHashCode() {
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof AbstractHashCode) {
            AbstractHashCode that = (AbstractHashCode) o;
            ByteArrayHashCode h = (ByteArrayHashCode) this;
            int bitsA = h.bytes.length * 8;
            ByteArrayHashCode t = (ByteArrayHashCode) that;
            // Sizes are compared in bits, and equal bit counts mean equal byte lengths, so the
            // loop below only runs on arrays of the same length.
            if (bitsA == t.bytes.length * 8) {
                // Every byte is compared, so the time taken does not depend on where they differ
                boolean same;
                if (h.bytes.length != t.bytes.length) {
                    same = false;
                } else {
                    same = true;
                    for (int i = 0; i < h.bytes.length; i++) {
                        same &= h.bytes[i] == t.bytes[i];
                    }
                }
                if (same) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        ByteArrayHashCode hashCode = (ByteArrayHashCode) this;
        // With four or more bytes, the first four are packed little-endian and any later bytes are
        // ignored: bytes 01 02 03 04 give 0x04030201.
        if (hashCode.bytes.length * 8 >= 32) {
            int length = hashCode.bytes.length;
            if (length >= 4) {
                int i = hashCode.bytes[3] & 0xff;
                return (hashCode.bytes[0] & 0xff)
                        | ((hashCode.bytes[1] & 0xff) << 8)
                        | ((hashCode.bytes[2] & 0xff) << 16)
                        | (i << 24);
            }
            ApiCompatHelper.throwIllegalState(
                    TextFormat.format("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", length));
            return 0;
        } else {
            // Shorter arrays pack every byte little-endian, so 0a 0b gives 0x0b0a; an empty array
            // throws ArrayIndexOutOfBoundsException at bytes[0].
            int retVal = hashCode.bytes[0] & 0xff;
            for (int i = 1; i < hashCode.bytes.length; i++) {
                retVal |= (hashCode.bytes[i] & 0xff) << (i * 8);
            }
            return retVal;
        }
    }

    @Override
    public final String toString() {
        ByteArrayHashCode hashCode = (ByteArrayHashCode) this;
        StringBuilder stringBuilder = new StringBuilder(2 * hashCode.bytes.length);
        byte[] arr = hashCode.bytes;
        for (byte b : arr) {
            // The & 0xf masks keep negative bytes in range: byte -1 (0xff) yields index 15 for
            // both nibbles and prints "ff".
            stringBuilder
                    .append(HEX_DIGITS[(b >> 4) & 0xf])
                    .append(HEX_DIGITS[b & 0xf]);
        }
        return stringBuilder.toString();
    }

    public AbstractHashCode(int i) {
    }
}
