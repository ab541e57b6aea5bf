package unnamed;

/** The ad loader's flag for loading in the background; its key is not known, so it holds only its default, off. */
public final class AdLoaderFlags {
    public static final Flag BACKGROUND_LOADING = new Flag(null, Boolean.FALSE);
}
