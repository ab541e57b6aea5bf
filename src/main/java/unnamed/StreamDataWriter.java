/*
 * Task that calls the connection writer's ping with the stream id, length and true. An IOException
 * closes the connection with PROTOCOL_ERROR as both error codes instead of propagating, and the
 * unit value is returned whether or not the ping succeeded.
 */
package unnamed;

import java.io.IOException;

public final class StreamDataWriter implements CancelableTask {
    public final StreamConnection stream;
    public final int streamId;
    public final int length;


    @Override
    public final Object call() {
        StreamConnection connection = this.stream;
        int streamId = this.streamId;
        int length = this.length;
        try {
            connection.writer.ping(streamId, length, true);
        } catch (IOException e) {
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            connection.close(errorCode, errorCode, e);
        }
        return UnitValue.INSTANCE;
    }

    public StreamDataWriter(StreamConnection stream, int streamId, int length) {
        this.stream = stream;
        this.streamId = streamId;
        this.length = length;
    }
}
