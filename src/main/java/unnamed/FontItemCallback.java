package unnamed;

/**
 * kind 12: a family was tapped in the font chooser; the text item takes it.
 */
public final class FontItemCallback implements ValueReceiver {
    public final int kind;
    public final FontChooserFragment fragment;

    public FontItemCallback(int kind, FontChooserFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        new SwitchRunnable(3, fragment, value).run();
    }
}
