/*
 * Writes buffered segments to a socket's output stream. Each blocking call is wrapped in an
 * enter/exit pair on a Timeout built for the socket, so an elapsed deadline surfaces as a timeout
 * exception. Close shares an atomic state with the connection object. The first close of the
 * output side either shuts output down, or closes the whole socket when bit 2 was already set.
 * Checked exceptions are rethrown unchecked through a generic cast.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink implements ByteSource {
    public final FunctionScope connection;
    public final OutputStream outputStream;
    public final Timeout timeout;

    public SocketSink(FunctionScope functionScope) throws IOException {
        this.connection = functionScope;
        Socket socket = (Socket) functionScope.socket;
        this.outputStream = socket.getOutputStream();
        this.timeout = new Timeout(socket);
    }

    @Override
    public final void close() {
        try {
            OutputStream outputStream = this.outputStream;
            FunctionScope functionScope = this.connection;
            Timeout timeout = this.timeout;
            timeout.enter();
            try {
                try {
                    AtomicInteger atomicInteger = (AtomicInteger) functionScope.state;
                    Socket socket = (Socket) functionScope.socket;
                    // Bit 1 marks the output side as closed; 0 means it already was.
                    int newState;
                    while (true) {
                        int state = atomicInteger.get();
                        // If the output side is already marked, newState 0 turns this close into a
                        // no-op, so repeated closes are harmless.
                        if ((state & 1) != 0) {
                            newState = 0;
                            break;
                        }
                        newState = state | 1;
                        // Compare-and-set retry: if another thread changed the state in between,
                        // the loop reads it again.
                        if (atomicInteger.compareAndSet(state, newState)) {
                            break;
                        }
                    }
                    if (newState == 0) {
                        timeout.exit();
                        return;
                    }
                    // Reached only when bit 2 was already set, as state 2 | 1 = 3.
                    if (newState == 3) {
                        // Both sides are closed now, so the socket itself goes.
                        socket.close();
                    } else if (socket.isClosed() || socket.isOutputShutdown()) {
                        // If the socket is already closed or its output already shut down, there
                        // is nothing left to do.
                        timeout.exit();
                        return;
                    } else {
                        // Flushing first sends any buffered bytes before output is shut down.
                        outputStream.flush();
                        try {
                            socket.shutdownOutput();
                        } catch (UnsupportedOperationException e) {
                            // Sockets that cannot half-close throw here, so the stream is closed
                            // instead.
                            outputStream.close();
                        }
                    }
                } catch (IOException e) {
                    // If exit reports an elapsed deadline, the IOException is wrapped as a timeout
                    // exception; otherwise it propagates unchanged.
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable th) {
                timeout.exit();
                throw th;
            }
            // Even when the call succeeds, an elapsed deadline is still reported as a timeout.
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final TimeLimit getTimeout() {
        return this.timeout;
    }

    @Override
    public final void flush() {
        try {
            Timeout timeout = this.timeout;
            timeout.enter();
            try {
                try {
                    this.outputStream.flush();
                } catch (IOException e) {
                    throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                }
            } catch (Throwable th) {
                timeout.exit();
                throw th;
            }
            if (timeout.exit()) {
                throw timeout.newTimeoutException(null);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        try {
            // byteCount is checked against the buffer size before any bytes are written.
            OffsetChecks.checkRange(source.size, 0L, byteCount);
            while (byteCount > 0) {
                Timeout timeout = this.timeout;
                timeout.checkTimeout();
                Segment segment = source.head;
                // At most one segment is written per pass. For example, byteCount 10000 with 8192
                // readable bytes in the head writes 8192 first.
                int min = (int) Math.min(byteCount, segment.limit - segment.pos);
                timeout.enter();
                try {
                    try {
                        this.outputStream.write(segment.data, segment.pos, min);
                    } catch (IOException e) {
                        throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                    }
                } catch (Throwable th) {
                    timeout.exit();
                    throw th;
                }
                if (timeout.exit()) {
                    throw timeout.newTimeoutException(null);
                }
                int newPos = segment.pos + min;
                segment.pos = newPos;
                long count = min;
                byteCount -= count;
                // The segment position and the buffer size advance together, so the buffer stays
                // consistent if a later pass throws.
                source.size -= count;
                // A drained segment is unlinked from the buffer and handed back for reuse.
                if (newPos == segment.limit) {
                    source.head = segment.pop();
                    SegmentRecycler.recycle(segment);
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final String toString() {
        return "sink(" + ((Socket) this.connection.socket) + ")";
    }

    /**
     * The cast to T is erased at runtime, so checked exceptions escape without being declared. The
     * return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
