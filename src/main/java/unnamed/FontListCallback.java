package unnamed;

/**
 * Receives the font descriptors that FontRepository reloads (on the main thread, through a
 * StartupTask); kind tells the receivers apart.
 */
public final class FontListCallback {
    public final int kind;

    public FontListCallback(int kind) {
        this.kind = kind;
    }
}
