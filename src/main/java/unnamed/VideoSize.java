package unnamed;

/**
 * Represents the width, height, and the pixel width-height ratio of a video.
 */
public final class VideoSize {
    /**
     * Square pixels (ratio 1.0) with zero width and height.
     */
    public static final VideoSize DEFAULT = new VideoSize(1.0f, 0, 0);
    /**
     * The height of the video in pixels.
     */
    public final int height;

    /**
     * The width-height ratio of pixels in the video.
     */
    public final float pixelAspectRatio;

    /**
     * The width of the video in pixels.
     */
    public final int width;

    /**
     * Arguments come as ratio, width, height, which differs from the field order.
     */
    public VideoSize(float pixelAspectRatio, int width, int height) {
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof VideoSize) {
            VideoSize other = (VideoSize) o;

            // Only compared width, height and pixelAspectRatio.
            return this.width == other.width
                    && this.height == other.height
                    && this.pixelAspectRatio == other.pixelAspectRatio;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: width 2 and height 3 give 31*(31*7+2)+3 = 6792. That is then multiplied by 31
        // and the ratio's raw bits are added.
        int result = 7;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + Float.floatToRawIntBits(pixelAspectRatio);
        return result;
    }

    static {
        final String key = Constants3.VALUE;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(3, 36);
    }
}
