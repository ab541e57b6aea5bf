package unnamed;

/** A requested size, or the flexible size that fits its container. */
public final class SizeSpec {
    public final boolean flexible;
    public final int width;
    public final int height;

    public SizeSpec(boolean flexible, int width, int height) {
        this.flexible = flexible;
        this.width = width;
        this.height = height;
    }
}
