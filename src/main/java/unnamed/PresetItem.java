package unnamed;

/** A named preset at an index of its list. */
public final class PresetItem {
    public final String name;
    public final int index;

    public PresetItem(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
