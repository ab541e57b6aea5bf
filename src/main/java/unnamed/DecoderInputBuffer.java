/*
 * Holds one encoded sample for a decoder: the main data buffer, an optional supplemental buffer,
 * flag bits, a timestamp and a format. ensureSpaceForWrite grows data on demand and keeps the
 * bytes already written. bufferReplacementMode decides whether new buffers are heap, direct or
 * refused. flip2 turns both buffers from writing to reading, and clear2 resets them for reuse. The
 * static block calls LibraryLoader.load once, when the class is first initialized.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DecoderInputBuffer {
	public final int bufferReplacementMode;
  public final CryptoInfo cryptoInfo;
  public int flags;
  public ByteBuffer data;

  public ByteBuffer supplementalData;
  public long timeUs;

  public CodecFormat format;

  static {
		LibraryLoader.load("media3.decoder");
	}

	public DecoderInputBuffer(int bufferReplacementMode) {
    this.cryptoInfo = new CryptoInfo();
    this.bufferReplacementMode = bufferReplacementMode;
  }

	/**
	 * Only flags and the buffer positions and limits are reset. Bytes are not erased, and timeUs
	 * and format keep their old values.
	 */
	public void clear2() {
		this.flags = 0;
		ByteBuffer data = this.data;
		if (data != null) {
			((Buffer) data).clear();
		}
    ByteBuffer supplementalData = this.supplementalData;
    if (supplementalData != null) {
      ((Buffer) supplementalData).clear();
    }
	}

  public final boolean isKeyFrame() {
    return hasFlag(1);
  }

  /**
   * All bits of the mask must be set, so a multi-bit mask with only some bits present returns
   * false.
   */
  public final boolean hasFlag(int flag) {
    return (this.flags & flag) == flag;
  }

  /**
   * The required capacity is position plus length, so it counts what is already written. For
   * example, capacity 100, position 80 and length 30 need 110. A 110-byte buffer is made, the old
   * one is flipped and copied in, and writing resumes at 80. With no buffer yet, exactly length
   * bytes are allocated.
   */
  public final void ensureSpaceForWrite(int length) {
    ByteBuffer buffer = this.data;
    if(buffer == null) {
      this.data = createReplacementBuffer(length);
      return;
    }
    int currentCapacity = buffer.capacity();
    int currentPosition = buffer.position();
    int requiredCapacity = currentPosition + length;
    if (currentCapacity >= requiredCapacity) {
      this.data = buffer;
    } else {
      ByteBuffer newData = createReplacementBuffer(requiredCapacity);
      newData.order(buffer.order());
      // copy what was written so far into the larger buffer
      if (currentPosition > 0) {
        ((Buffer) buffer).flip();
        newData.put(buffer);
      }
      this.data = newData;
    }
  }

  public final boolean isDecodeOnly() {
    // Tests bit 30 (1073741824) alone.
    return hasFlag(1073741824);
  }

  public final void flip2() {
    ByteBuffer buffer = this.data;
    if (buffer != null) {
      ((Buffer) buffer).flip();
    }
    ByteBuffer supplementalDataBufferVar = this.supplementalData;
    if (supplementalDataBufferVar != null) {
      ((Buffer) supplementalDataBufferVar).flip();
    }
  }

  /**
   * Mode 1 allocates on the heap and mode 2 allocates direct memory. Any other mode throws, and
   * the message reports the current capacity (0 when data is null) against the required size.
   */
  public final ByteBuffer createReplacementBuffer(int requiredCapacity) {
    int mode = this.bufferReplacementMode;
    if (mode == 1) {
      return ByteBuffer.allocate(requiredCapacity);
    } else if (mode == 2) {
      return ByteBuffer.allocateDirect(requiredCapacity);
    } else {
      int currentCapacity =
          this.data == null ? 0 : this.data.capacity();
      throw new InsufficientCapacityException(
          "Buffer too small ("
              + currentCapacity
              + " < "
              + requiredCapacity
              + ")");
    }
  }
}
