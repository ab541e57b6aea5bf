package unnamed;

/** A width and a height; FLEXIBLE stands for the size that fits its container. */
public final class DisplaySize {
    public static final DisplaySize FLEXIBLE = new DisplaySize(-1, -2);

    public final int width;
    public final int height;

    public DisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
