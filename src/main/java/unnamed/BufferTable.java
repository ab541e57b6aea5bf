package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A table inside a flatbuffer: the buffer, the table's position in it and its vtable. Field
 * accessors take a vtable offset (4 for the first field, 6 for the second ...) and return 0 for
 * an absent field; values are then read at that offset plus the table position.
 *
 * The readers written against this class name the buffer and the position in several ways
 * (buffer/bb/bits, start/position/base/bbPos/bufferPos/bufferPosition); init and reset set them
 * all together.
 */
public class BufferTable {
    public ByteBuffer buffer;
    public ByteBuffer bb;
    public ByteBuffer bits;
    public int start;
    public int position;
    public int base;
    public int bbPos;
    public int bufferPos;
    public int bufferPosition;
    public int vtableStart;
    public int vtableSize;

    public void init(ByteBuffer buffer, int tablePosition) {
        this.buffer = this.bb = this.bits = buffer;
        this.start = this.position = this.base = this.bbPos = this.bufferPos = this.bufferPosition = tablePosition;
        if (buffer != null) {
            this.vtableStart = tablePosition - buffer.getInt(tablePosition);
            this.vtableSize = buffer.getShort(this.vtableStart);
        } else {
            this.vtableStart = 0;
            this.vtableSize = 0;
        }
    }

    public final void reset(ByteBuffer buffer, int tablePosition) {
        init(buffer, tablePosition);
    }

    /**
     * Offset of a field from the table position, or 0 when the field is absent.
     */
    public final int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }

    public final int offset(int vtableOffset) {
        return fieldOffset(vtableOffset);
    }

    public final int offsetOf(int vtableOffset) {
        return fieldOffset(vtableOffset);
    }

    /**
     * Follows the offset stored at an absolute position.
     */
    public final int indirect(int at) {
        return at + buffer.getInt(at);
    }

    /**
     * Number of elements of the vector field at the given field offset.
     */
    public final int vectorLength(int fieldOffset) {
        int at = fieldOffset + start;
        at += buffer.getInt(at);
        return buffer.getInt(at);
    }

    /**
     * Absolute position of the first element of the vector field at the given field offset.
     */
    public final int vector(int fieldOffset) {
        int at = fieldOffset + start;
        return at + buffer.getInt(at) + 4;
    }

    public final int vectorStart(int fieldOffset) {
        return vector(fieldOffset);
    }

    /**
     * The string referenced at an absolute position.
     */
    public final String readString(int at) {
        at += buffer.getInt(at);
        int length = buffer.getInt(at);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = buffer.get(at + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public final String readStringAt(int at) {
        return readString(at);
    }

    public final String string(int at) {
        return readString(at);
    }
}
