/*
 * Immutable pairing of a ByteBuffer with an int offset, both fixed at construction.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BufferWithOffset {
    public final int offset;
    public final ByteBuffer buffer;

    public BufferWithOffset(ByteBuffer buffer, int offset) {
        this.offset = offset;
        this.buffer = buffer;
    }
}
