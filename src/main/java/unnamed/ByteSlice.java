/*
 * Views a window of a shared byte array as a byte sequence, mapping each slice index to offset
 * plus index in the backing array.
 */
package unnamed;

public final class ByteSlice extends LiteralBytes {
    public final int offset;
    public final int length;

    public ByteSlice(int offset, int length, byte[] data) {
        super(data);
        // Bounds are checked before any field is set, so a slice reaching past data.length is
        // never constructed.
        LiteralBytes.checkRange(offset, offset + length, data.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final byte byteAt(int index) {
        int length = this.length;
        // The OR is negative when index is negative or index+1 exceeds length; with length 5,
        // index 5 gives -1 and throws, while index 4 gives 0 and reads bytes[offset+4].
        if ((length - (index + 1) | index) < 0) {
            if (index < 0) {
                throw new ArrayIndexOutOfBoundsException(ByteUtils.concat(index, "Index < 0: "));
            } else {
                throw new ArrayIndexOutOfBoundsException(ProtoUtil.concat(index, length, "Index > length: ", ", "));
            }
        } else {
            return this.bytes[this.offset + index];
        }
    }

    @Override
    public final void copyTo(int count, byte[] target) {
        // Copies count bytes from the slice's offset into target starting at position 0; callers
        // keep count within length.
        System.arraycopy(this.bytes, this.offset, target, 0, count);
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final byte unsafeByteAt(int index) {
        // Skips the range check of byteAt, so index must already lie in 0..length-1.
        return this.bytes[this.offset + index];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
