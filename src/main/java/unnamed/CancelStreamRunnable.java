/*
 * Cancels or forgets a pushed stream on a StreamConnection, depending on kind, and returns
 * UnitValue.INSTANCE. Kind 0 and every kind other than 1 send a CANCEL reset for the stream id and
 * then drop the id from pushedStreams. Kind 1 only drops the id. Each removal happens while
 * holding the connection's lock.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class CancelStreamRunnable implements CancelableTask {
    public final StreamConnection connection;
    public final int streamId;
    public final int kind;

    /**
     * The extra argument is not kept; kind picks the branch in invoke.
     */
    public CancelStreamRunnable(StreamConnection streamConnection, int i, Object extra, int kind) {
        this.kind = kind;

        this.connection = streamConnection;
        this.streamId = i;
    }

    /**
     * List and flag are ignored, and kind is fixed at 2, which runs the default branch.
     */
    public CancelStreamRunnable(StreamConnection streamConnection, int i, List list, boolean flag) {
        this.kind = 2;
        this.connection = streamConnection;
        this.streamId = i;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue;
        switch (this.kind) {
            case 0:
                StreamConnection connection = this.connection;
                int streamId = this.streamId;
                // Calling getClass() on pushObserver throws NullPointerException if it is null,
                // before anything is written.
                connection.pushObserver.getClass();
                try {
                    // keeps the IOException catch valid
                    if (false) {
                        throw (IOException) null;
                    }
                    // If the reset write throws IOException, the removal below is skipped and the
                    // error is swallowed, so the stream stays in pushedStreams.
                    connection.writer.resetStream(streamId, ErrorCode.CANCEL);
                    synchronized (connection) {
                        connection.pushedStreams.remove(streamId);
                    }
                } catch (IOException e) {
                }
                unitValue = UnitValue.INSTANCE;
                break;
            case 1:
                StreamConnection connection0 = this.connection;
                int result0 = this.streamId;
                connection0.pushObserver.getClass();
                synchronized (connection0) {
                    connection0.pushedStreams.remove(result0);
                }
                unitValue = UnitValue.INSTANCE;
                break;
            default:
                StreamConnection connection1 = this.connection;
                int result1 = this.streamId;
                connection1.pushObserver.getClass();
                try {
                    // keeps the IOException catch valid
                    if (false) {
                        throw (IOException) null;
                    }
                    connection1.writer.resetStream(result1, ErrorCode.CANCEL);
                    synchronized (connection1) {
                        connection1.pushedStreams.remove(result1);
                    }
                } catch (IOException e) {
                }
                unitValue = UnitValue.INSTANCE;
        }
        return unitValue;
    }
}
