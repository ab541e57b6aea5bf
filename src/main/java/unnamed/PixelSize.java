/*
 * Holds an immutable width and height pair in which each value is either -1 or non-negative,
 * checked at construction. Equality and hashing use both values, and toString renders them as
 * "WxH".
 */
package unnamed;

/**
 * A pair of width and height values in pixels; -1 marks an unset dimension.
 */
public final class PixelSize {

    /**
     * Shared instance with both dimensions set to -1.
     */
    public static final PixelSize UNKNOWN = new PixelSize(-1, -1);
    public final int height;
    public final int width;

    static {
        new PixelSize(0, 0);
        final String key = Constants3.VALUE;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public PixelSize(int width, int height) {
        boolean valid = false;
        // Each dimension passes only as -1 or a value of zero or more, e.g. (-2, 5) fails the
        // check while (-1, 5) passes.
        if (width == -1 || width >= 0) {
            if (height == -1 || height >= 0) {
                valid = true;
            }
        }
        Checks2.checkArgument(valid);
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        PixelSize thumbnailSize;
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof PixelSize) || (thumbnailSize = (PixelSize) obj).width != this.width || thumbnailSize.height != this.height) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Swaps the width's upper and lower 16 bits and XORs the height in, e.g. width 1 and
        // height 2 give 65536 ^ 2 = 65538.
        return ((this.width >>> 16) | (this.width << 16)) ^ this.height;
    }

    public final String toString() {
        int i = this.width;
        String valueOf = String.valueOf(i);
        int i2 = this.height;
        String valueOf2 = String.valueOf(i2);
        // Capacity is exact: both number lengths plus one for the "x".
        StringBuilder sb = new StringBuilder(valueOf.length() + 1 + valueOf2.length());
        sb.append(i);
        sb.append("x");
        sb.append(i2);
        return sb.toString();
    }
}
