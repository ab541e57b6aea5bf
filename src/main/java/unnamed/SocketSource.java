/*
 * Reads a socket's input stream into Buffer2 segments. Every blocking call is bracketed by a
 * SocketTimeout, and I/O failures become timeout exceptions when exit() reports that the timeout
 * fired. close half-closes only the input side and records that in an AtomicInteger shared through
 * the connection; once the state reaches 3 it closes the whole socket instead. Checked exceptions
 * escape undeclared through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSource implements ReadableSource {
    public final ConfigRepository connection;
    public final InputStream input;
    public final SocketTimeout timeout;

    public SocketSource(ConfigRepository connection) throws IOException {
        this.connection = connection;
        Socket socket = (Socket) connection.socket;
        this.input = socket.getInputStream();
        this.timeout = new SocketTimeout(socket);
    }

    @Override
    public final void close() {
        try {
            ConfigRepository connection = this.connection;
            SocketTimeout timeout = this.timeout;
            // enter starts the timeout before any blocking socket call, and each path out below
            // calls exit.
            timeout.enter();
            alreadyClosed: {
                inputAlreadyShut: {
                    try {
                        try {
                            AtomicInteger state = (AtomicInteger) connection.state;
                            Socket socket = (Socket) connection.socket;
                            while (true) {
                                // CAS loop: if another thread changes the state between get and
                                // compareAndSet, the update is retried with the fresh value.
                                int current = state.get();
                                int updated;
                                // Bit 2 marks the input side as closed; 0 means it already was.
                                if ((current & 2) != 0) {
                                    updated = 0;
                                } else {
                                    updated = current | 2;
                                    if (!state.compareAndSet(current, updated)) {
                                        continue;
                                    }
                                }
                                if (updated != 0) {
                                    // For example, state 0 becomes 2, so only the input is shut;
                                    // state 1 becomes 3, so the whole socket is closed.
                                    if (updated != 3) {
                                        // A socket that is already closed or has its input already
                                        // shut needs no call, and leaves through inputAlreadyShut
                                        // without the timeout check.
                                        if (!socket.isClosed() && !socket.isInputShutdown()) {
                                            try {
                                                socket.shutdownInput();
                                                break;
                                            } catch (UnsupportedOperationException e) {
                                                input.close();
                                                break;
                                            }
                                        }
                                        break inputAlreadyShut;
                                    }
                                    // Both sides are closed now, so the socket itself can go.
                                    socket.close();
                                    break;
                                }
                                break alreadyClosed;
                            }
                        } catch (IOException e) {
                            // An IOException raised after the timeout fired is replaced by a
                            // timeout exception built from the original.
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    // A call that finished but ran past the timeout still fails with a timeout
                    // exception.
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                }
                timeout.exit();
                return;
            }
            timeout.exit();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final TimeLimit timeout() {
        return timeout;
    }

    @Override
    public final String toString() {
        return "source(" + (Socket) connection.socket + ")";
    }

    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            if (byteCount == 0L) {
                return 0L;
            }
            if (byteCount >= 0L) {
                SocketTimeout timeout = this.timeout;
                // A timeout that has already been reached fails here, before any read blocks.
                timeout.throwIfReached();
                BufferSegment tail = sink.writableSegment(1);
                // Reads at most the free room in the tail segment, whose capacity is 8192. For
                // example, with limit 8000 and byteCount 1000, count is 192.
                long toRead = Math.min(byteCount, 8192 - tail.limit);
                int read;
                try {
                    int count = (int) toRead;
                    timeout.enter();
                    try {
                        try {
                            read = input.read(tail.data, tail.limit, count);
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                } catch (AssertionError e) {
                    // AssertionErrors that SocketErrors identifies as socket failures become
                    // IOExceptions; other AssertionErrors are rethrown unchanged.
                    if (SocketErrors.isSocketAssertionError(e)) {
                        throw new IOException(e);
                    }
                    throw e;
                }
                if (read == -1) {
                    // At end of stream, an empty tail segment is unlinked from the sink and
                    // recycled, so that no empty segment stays in the buffer.
                    if (tail.pos == tail.limit) {
                        sink.head = tail.pop();
                        SegmentPool.recycle(tail);
                    }
                    return -1L;
                }
                // Bytes landed at the old limit, so limit and sink.size both grow by the read
                // count.
                tail.limit += read;
                long size = sink.size;
                long readCount = read;
                sink.size = size + readCount;
                return readCount;
            }
            // Negative counts are reported through AdsLogger.fail with the count in the message,
            // and 0 is returned if that call comes back.
            AdsLogger.fail(ArrayGrowth.concat(byteCount, "byteCount < 0: "));
            return 0L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
