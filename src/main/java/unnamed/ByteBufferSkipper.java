/*
 * Handles a byte buffer by type: type 0 consumes it by moving the position to the limit, since
 * position plus remaining equals limit, and any other type leaves the buffer untouched.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferSkipper extends BufferHandler {
    public final int type;

    public ByteBufferSkipper(int i, String str) {
        super(str);
        this.type = i;
    }
    @Override
    public final void handle(ByteBuffer byteBuffer) {
        switch (this.type) {
            case 0:
                int pos = byteBuffer.position() + byteBuffer.remaining();
                ((Buffer) byteBuffer).position(pos);
                return;
            default:
                return;
        }
    }
    private void discard(ByteBuffer byteBuffer) {
    }
}
