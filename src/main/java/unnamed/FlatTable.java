package unnamed;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

/**
 * A table inside a flatbuffer: the buffer it lives in and the table's position there. Field
 * offsets are looked up in the table's vtable; a field that is absent reads as offset 0.
 */
public class FlatTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    public final void init(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        if (buffer == null) {
            this.position = 0;
            this.vtableStart = 0;
            this.vtableSize = 0;
            return;
        }
        this.position = position;
        this.vtableStart = position - buffer.getInt(position);
        this.vtableSize = buffer.getShort(this.vtableStart);
    }

    /** The offset of the field at vtableOffset from the table's position, or 0 when absent. */
    public final int fieldOffset(int vtableOffset) {
        return vtableOffset < this.vtableSize ? this.buffer.getShort(this.vtableStart + vtableOffset) : 0;
    }

    /** The position that the relative offset stored at offset points to. */
    public final int indirect(int offset) {
        return offset + this.buffer.getInt(offset);
    }

    /** The string whose relative offset is stored at offset. */
    public final String readString(int offset) {
        offset += this.buffer.getInt(offset);
        int length = this.buffer.getInt(offset);
        return Utf8.getDefault().decodeUtf8(this.buffer, offset + 4, length);
    }

    /** The element count of the vector held by the field at offset. */
    public final int vectorLength(int offset) {
        offset += this.position;
        return this.buffer.getInt(offset + this.buffer.getInt(offset));
    }

    /** The position of the first element of the vector held by the field at offset. */
    public final int vector(int offset) {
        offset += this.position;
        return offset + this.buffer.getInt(offset) + 4;
    }
}
