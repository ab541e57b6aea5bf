/*
 * Declares a byte sink that is also a writable NIO channel and exposes its backing buffer. Each
 * write method returns the sink, so calls can be chained.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferSink2 extends Sink, WritableByteChannel {
    Buffer2 getBuffer();

    @Override
    void flush();

    BufferSink2 writeBytesRange(int offset, byte[] b);

    BufferSink2 writeUtf8(String string);

    BufferSink2 writeByteString(ByteStringView byteString);

    BufferSink2 write(byte[] source);

    BufferSink2 writeByte(int b);

    BufferSink2 writeInt(int i);

    BufferSink2 writeShort(int s);

    BufferSink2 writeDecimalLong(long v);

}
