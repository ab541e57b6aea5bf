package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered stream that can be reset to its mark until it is released. */
public class BufferedRewindStream extends BufferedInputStream {
    public final BufferPool pool;

    public BufferedRewindStream(InputStream in, BufferPool pool) {
        super(in);
        this.pool = pool;
    }

    /** Stops the buffer from growing further for the mark. */
    public synchronized void release() {
        this.marklimit = this.buf.length;
    }
}
