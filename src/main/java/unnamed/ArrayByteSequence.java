/*
 * Wraps a whole byte array as a ByteSequence: indexing, size, copying and output all read the
 * wrapped array directly, and substrings become SlicedByteSequence views given that same array
 * with an offset and length. Equality against another array-backed sequence compares whole arrays;
 * against a slice it compares ranges, and any other kind of sequence is asked to compare itself
 * against this one.
 */
package unnamed;

import java.util.Arrays;

public final class ArrayByteSequence extends ByteSequence {
    /**
     * Used as given to the constructor; every method reads this array on each call, so later
     * writes to it show through the sequence.
     */
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }
    @Override
    public final byte byteAt(int index) {
        return this.bytes[index];
    }
    @Override
    public final int partialHash(int offset, int length) {
        return HashUtil.partialHash(offset, 0, length, this.bytes);
    }

    @Override
    public final int size() {
        return this.bytes.length;
    }

    @Override
    public final ByteSequence substring(int begV, int endV) {
        byte[] data = this.bytes;
        // checkRange validates begV and endV against the array length and yields the slice length;
        // a zero-length range returns the shared EMPTY instance rather than a new slice.
        int length = ByteSequence.checkRange(begV, endV, data.length);
        if (length == 0) {
            return ByteSequence.EMPTY;
        }
        return new SlicedByteSequence(begV, length, data);
    }
    @Override
    public final void copyTo(int length, byte[] destination) {
        // Copies the first length bytes into destination starting at index 0; System.arraycopy
        // throws if either array is shorter than length.
        System.arraycopy(this.bytes, 0, destination, 0, length);
    }
    @Override
    public final void writeTo(OutputSink output) throws OutputException {
        byte[] data = this.bytes;
        output.write(0, data.length, data);
    }
    @Override
    public final boolean contentEquals(ByteSequence byteSequence) {
        boolean isArray = byteSequence instanceof ArrayByteSequence;
        byte[] data = this.bytes;
        if (isArray) {
            return Arrays.equals(data, ((ArrayByteSequence) byteSequence).bytes);
        }
        boolean isSlice = byteSequence instanceof SlicedByteSequence;
        if (isSlice) {
            SlicedByteSequence slice = (SlicedByteSequence) byteSequence;
            int otherLength = slice.length;
            int length = data.length;
            if (length > otherLength) {
                throw new IllegalArgumentException("Length too large: " + length + length);
            }
            if (length <= otherLength) {
                if (isArray) {
                    return ByteSequence.rangeEquals(0, 0, length, data, ((ArrayByteSequence) byteSequence).bytes);
                }
                if (isSlice) {
                    byte[] other = slice.bytes;
                    return ByteSequence.rangeEquals(0, slice.offset, length, data, other);
                }
                return byteSequence.substring(0, length).equals(substring(0, length));
            }
            ApiCompatHelper.raiseOutOfRange(ProtoUtil.join(length, otherLength, "Ran off end of other: 0, ", ", "));
            return false;
        }
        // Neither an array nor a slice: the comparison is handed to the other sequence, with this
        // one as the argument.
        return byteSequence.contentEquals(this);
    }
}
