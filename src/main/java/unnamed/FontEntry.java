package unnamed;

/**
 * One listener waiting for a font preview, with the handle that cancels it.
 */
public final class FontEntry {
    public final FontFamily token;
    public final ValueReceiver callback;

    public FontEntry(FontFamily token, ValueReceiver callback) {
        this.token = token;
        this.callback = callback;
    }
}
