/*
 * Presents a window of a byte array as a ByteSequence without copying, so reads, sub-slices,
 * copies, sink writes and hashing all shift positions by the stored offset. A sub-slice shares the
 * same array and only moves the offset. Equality compares array ranges directly against literal
 * sequences and other slices, and hands any other sequence type back to that sequence's own
 * comparison.
 */
package unnamed;

/**
 * This class represents section of a byte array as a ByteSequence.
 */
public final class ByteArraySlice extends AbstractByteSequence {
    /**
     * Shared, not copied, so later writes to the array show through this slice.
     */
    public final byte[] bytes;
    public final int offset;
    public final int length;

    /**
     * Creates a ByteSequence that represents only part of a byte array. The part
     * of the array that is shared is:
     * {@code bytes[begin..begin + size)} (including {@code bytes[begin]}, but
     * not {@code bytes[begin+size]}).
     *
     * @param begin   the index within the array where sharing begins
     * @param size    the number of bytes to share
     * @param bytes array to encapsulate as a ByteSequence
     */
    public ByteArraySlice(int begin, int size, byte[] bytes) {
        // The window must lie inside the array, e.g. begin 4 and size 3 on a 6-byte array fails
        // because the end 7 passes the length.
        checkRange(begin, begin + size, bytes.length);
        this.bytes = bytes;
        this.offset = begin;
        this.length = size;
    }

    @Override
    public final byte byteAt(int index) {
        // Positions are relative to the window, e.g. offset 4 and index 2 read bytes[6].
        return bytes[offset + index];
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    public final AbstractByteSequence substring(int beginIndex, int endIndex) {
        // The range is checked against this slice's length, not the array's, and the returned
        // count is the sub-slice length.
        int substringLength = checkRange(beginIndex, endIndex, length);
        if (substringLength == 0) {
            // An empty range yields the shared empty sequence instead of a zero-length slice.
            return EMPTY;
        }
        // Relative begin is turned into an array index, e.g. offset 4 and beginIndex 1 give a
        // slice starting at bytes[5].
        final int begin = offset + beginIndex;
        return new ByteArraySlice(begin, substringLength, bytes);
    }

    @Override
    public final void copyTo(int size, byte[] target) {
        // Copies the first size bytes of the window into the start of target.
        System.arraycopy(bytes, offset, target, 0, size);
    }

    @Override
    public final void writeTo(ByteSink sink) {
        // Hands the sink the whole array plus offset and length, so no copy is made.
        sink.writeBytes(offset, length, bytes);
    }

    @Override
    public final boolean equalsByteString(ByteSequence other) {
        // Only the two array-backed types are compared here; any other type falls through to the
        // delegation at the end.
        if (other instanceof LiteralByteSequence || other instanceof ByteArraySlice) {
            // A slice longer than the other sequence cannot match it and raises an exception.
            if (size() > other.size()) {
                int size = size();
                StringBuilder sb = new StringBuilder(18 + String.valueOf(size).length() + String.valueOf(size).length());
                sb.append("Length too large: ");
                sb.append(size);
                sb.append(size);
                throw new IllegalArgumentException(sb.toString());
            }
            int thisSize = size();
            if (thisSize <= other.size()) {
                byte[] thisBytes = bytes;
                int thisOffset = offset;
                if (other instanceof LiteralByteSequence) {
                    LiteralByteSequence otherLiteral = (LiteralByteSequence) other;

                    // A literal sequence's bytes start at index 0, so the window is compared from
                    // offset against the start of the literal array.
                    return ByteSequence.rangeEquals(
                            thisOffset,
                            0,
                            thisSize,
                            thisBytes,
                            otherLiteral.bytes);
                }
                if (other instanceof ByteArraySlice) {
                    ByteArraySlice otherBoundedByteString = (ByteArraySlice)
                            other;
                    byte[] otherArray = otherBoundedByteString.bytes;
                    // Both sides are windows, so each side's own offset is used and thisSize bytes
                    // are compared.
                    return ByteSequence.rangeEquals(thisOffset, otherBoundedByteString.offset, thisSize, thisBytes, otherArray);
                }
                return other.substring(0, thisSize).equals(this.substring(thisOffset, thisSize + thisOffset));
            } else {
                int otherSize = other.size();
                ErrorUtils.throwIllegalArgument(ByteBufferUtil.formatMessage(
                        new StringBuilder(27 + String.valueOf(thisSize).length() + String.valueOf(otherSize).length()),
                        "Ran off end of other: 0, ",
                        thisSize,
                        ", ",
                        otherSize));
                return false;
            }
        }
        // Lets the other sequence's implementation run the comparison with this slice as its
        // argument.
        return other.equalsByteString(this);
    }

    @Override
    public final int partialHash(int h, int size) {
        // Hashes size bytes starting at the window's offset, chained onto the running hash h.
        return ByteHashing.hash(h, offset, size, bytes);
    }

}
