package unnamed;

/**
 * What an import produced. A file import fills count, items and the encoded data handed to the
 * editor; a content import fills the numbers of colors, items and fonts imported.
 */
public final class ImportResult {
    public static final ImportResult EMPTY = new ImportResult();
    public int count;
    public int items;
    public byte[] data;
    public int colorCount;
    public int itemCount;
    public int fontCount;
}
