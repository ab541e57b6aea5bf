/*
 * Keeps the full byte array for getBytes, while the superclass receives only its first 25 bytes.
 */
package unnamed;

import java.util.Arrays;

public final class SizedByteArray extends ByteArrayHolder
{
    public final byte[] bytes;

    public SizedByteArray(final byte[] bytes) {
        // copyOfRange zero-pads input shorter than 25 bytes.
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }
}
