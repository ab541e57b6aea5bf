package unnamed;

/**
 * A font tag of the font controls and how many families carry it.
 */
public final class FontCountEntry {
    public final int tag;
    public final int count;

    public FontCountEntry(int tag, int count) {
        this.tag = tag;
        this.count = count;
    }
}
