package unnamed;

import java.util.ArrayDeque;

/**
 * Keeps the state of reading one element and turns raw bytes into numbers through an 8-byte
 * scratch buffer.
 */
public final class ElementReader {

    public int elementType;
    public long value;
    public int remaining;
    public BlockState currentBlock;
    public final OutputBuffer output = new OutputBuffer();
    public final byte[] buffer = new byte[8];
    public final ArrayDeque pending = new ArrayDeque<>();

    public final long readBigEndian(ExtractorInput input, int length) {
        input.t(0, length, buffer);
        // Big-endian and unsigned: bytes 0x01 0x02 give 258; length may be 0 to 8, the buffer
        // size, and 0 gives 0.
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (buffer[i] & 0xFF);
        }
        return value;
    }
}
