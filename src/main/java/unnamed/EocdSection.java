/*
 * Wraps a fixed slice of a byte buffer as a section. getSize is the slice's capacity, and
 * updateDigests feeds a byte range of it to each digest.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** The bytes of a buffer, from its position to its limit, as a section to digest. */
public final class EocdSection implements Cache {
    public final ByteBuffer buffer;
    public final int kind;

    public EocdSection(ByteBuffer buffer, int kind) {
        // Because of slice, offsets count from the caller's position at construction.
        this.buffer = buffer.slice();
        this.kind = kind;
    }

    @Override
    public long getSize() {
        return buffer.capacity();
    }

    @Override
    public void updateDigests(MessageDigest[] digests, long offset, int length) {
        ByteBuffer region;
        // Position and limit are shared state, so the window is cut under the buffer's lock into a
        // region of its own.
        synchronized (buffer) {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit((int) offset + length);
            ((Buffer) buffer).position((int) offset);
            region = buffer.slice();
        }
        for (MessageDigest digest : digests) {
            ((Buffer) region).position(0);
            digest.update(region);
        }
    }
}
