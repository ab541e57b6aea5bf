package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class InflaterSource implements Source {
  public final BufferedSource source;
  public final Inflater inflater;

  
/**
   * When we call Inflater.setInput(), the inflater keeps our byte array until it needs input again.
   * This tracks how many bytes the inflater is currently holding on to.
   */
  public int pendingInflatedBytes;

  public boolean closed;

  public InflaterSource(BufferedSource source, Inflater inflater) {
    this.source = source;
    this.inflater = inflater;
  }

  
/**
   * Inflates up to {@code byteCount} bytes into {@code sink} and returns how many were written, or
   * -1 once the inflater is finished or needs a dictionary.
   */
@Override public long read(Buffer2 sink, long byteCount) throws IOException {
    while (byteCount >= 0L) {
      if (closed) {
        Errors.illegalState("closed");
        return 0L;
      }
      long bytesInflated;
      if (byteCount != 0L) {
        try {
          BufferSegment tail = sink.writableSegment(1);
          // a segment holds at most 8192 bytes
          int toRead = (int) Math.min(byteCount, 8192 - tail.limit);
          // Hand the head of the buffered source to the inflater when it has consumed its input.
          if (inflater.needsInput() && !source.exhausted()) {
            BufferSegment head = source.buffer.head;
            int pos = head.pos;
            int count = this.pendingInflatedBytes = head.limit - pos;
            inflater.setInput(head.data, pos, count);
          }
          int result = inflater.inflate(tail.data, tail.limit, toRead);
          if (pendingInflatedBytes != 0) {
            // Release the bytes the inflater has consumed from the source.
            int totalBytes = pendingInflatedBytes - inflater.getRemaining();
            pendingInflatedBytes -= totalBytes;
            source.skip(totalBytes);
          }
          if (result > 0) {
            tail.limit += result;
            sink.size += result;
            bytesInflated = result;
          } else {
            if (tail.pos == tail.limit) {
              // the segment stayed empty, so give it back
              sink.head = tail.pop();
              SegmentCache.recycle(tail);
            }
            bytesInflated = 0L;
          }
        } catch (DataFormatException e) {
          throw new IOException(e);
        }
      } else {
        bytesInflated = 0L;
      }
      if (bytesInflated > 0L) {
        return bytesInflated;
      }
      if (inflater.finished() || inflater.needsDictionary()) {
        return -1L;
      }
      if (source.exhausted()) {
        throw new EOFException("source exhausted prematurely");
      }
    }
    Errors.illegalArgument(Texts.withPrefix(byteCount, "byteCount < 0: "));
    return 0L;
  
}

  @Override public TimeLimit timeout() {
    return source.source.timeout();
  }

  @Override
  public void close() throws IOException {
    if (closed) return;
    inflater.end();
    closed = true;
    source.close();
  }
}
