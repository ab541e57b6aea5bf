/*
 * Input stream filter that inserts a fixed 29-byte Exif segment and an orientation byte after the
 * first two bytes of the wrapped stream, then passes the rest through. Both read methods share
 * bytesRead, the count of bytes handed out so far. That count decides whether the next byte comes
 * from the wrapped stream, the constant segment or the orientation field.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExifOrientationInputStream extends FilterInputStream {
    // APP1 segment returned at positions 2 to 30: marker, length 0x1C, "Exif\0\0", big-endian TIFF
    // header, one orientation tag (0x0112, short, count 1) and the high byte of its value.
    public static final byte[] EXIF_SEGMENT = {(byte) 0xFF, (byte) 0xE1, 0x00, 0x1C, 0x45, 0x78, 0x69, 0x66, 0x00, 0x00,
            0x4D, 0x4D, 0x00, 0x00, 0x00, 0x00, 0x00, 0x08, 0x00, 0x01, 0x01, 0x12, 0x00, 0x02, 0x00, 0x00, 0x00, 0x01, 0x00};
    // Stream position at which the orientation byte is returned.
    public static final int ORIENTATION_POSITION = 0x1F;
    /**
     * Counts returned bytes, injected ones included, so past position 31 it runs 30 ahead of the
     * bytes taken from the wrapped stream.
     */
    public int bytesRead;
    public final byte orientation;
    public ExifOrientationInputStream(InputStream stream, int orientation) {
        super(stream);
        // Accepts -1 through 8; any other value is rejected through the helper.
        if(orientation >= -1 && orientation <= 8) {
            this.orientation = ((byte)orientation);
            return;
        }

        ApiCompatHelper.throwIllegalArgument(ByteBufferUtil.appendInt(orientation, "Cannot add invalid orientation: "));
        throw null;
    }

    @Override
    public final void mark(int readLimit) {
        // Unsupported because bytesRead cannot be rewound to match a reset.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    @Override
    public final int read() throws IOException {
        int val;
        if(this.bytesRead < 2 || this.bytesRead > ExifOrientationInputStream.ORIENTATION_POSITION) {
            val = super.read();
        }
        else if(this.bytesRead == ExifOrientationInputStream.ORIENTATION_POSITION) {
            val = this.orientation;
        }
        else {
            // Position 2 maps to segment index 0. Masking with 255 keeps bytes such as 0xFF from
            // coming back as -1, which callers would read as end of stream.
            val = ExifOrientationInputStream.EXIF_SEGMENT[this.bytesRead - 2] & 255;
        }

        if(val != -1) {
            ++this.bytesRead;
        }

        return val;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int val;
        if(this.bytesRead > ExifOrientationInputStream.ORIENTATION_POSITION) {
            val = super.read(buffer, offset, length);
        }
        else if(this.bytesRead == ExifOrientationInputStream.ORIENTATION_POSITION) {
            buffer[offset] = this.orientation;
            val = 1;
        }
        else if(this.bytesRead < 2) {
            // Caps the read at the bytes left before position 2, so a bulk read from position 0
            // never runs past the point where the segment is inserted.
            val = super.read(buffer, offset, 2 - this.bytesRead);
        }
        else {
            // Copies at most up to position 31: from bytesRead 2 with length 100, min(29, 100) =
            // 29 copies the whole segment.
            val = Math.min(ExifOrientationInputStream.ORIENTATION_POSITION - this.bytesRead, length);
            System.arraycopy(ExifOrientationInputStream.EXIF_SEGMENT, this.bytesRead - 2, buffer, offset, val);
        }

        // End of stream (-1) and empty reads leave the position unchanged.
        if(val > 0) {
            this.bytesRead += val;
        }

        return val;
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final long skip(long count) throws IOException {
        long skipped = super.skip(count);
        if(skipped > 0) {
            this.bytesRead = ((int)(((long)this.bytesRead) + skipped));
        }

        return skipped;
    }
}
