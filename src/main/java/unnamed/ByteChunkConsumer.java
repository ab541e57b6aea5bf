package unnamed;

// Handles a span of a byte array together with a BufferSink.
public interface ByteChunkConsumer {
    // Called with the source bytes, two int bounds of the span and the sink.
    void onChunk(byte[] sourceData, int sourceLength, int sourceOffset, BufferSink sink);
}
