package unnamed;

/**
 * One entry of the editor's layer list: uuid at fields 4 and 6, visibility byte at 10, name at 12,
 * type at 14, mask at 18, child count at 20, version at 28 and size at 32 (see EditorControlNode
 * and LayerListAdapter). The flags below have no reader elsewhere; the slots they use are the
 * free ones of the table.
 */
public final class ContourId extends BitSetData {

    /** The visibility byte at field 10; an absent field counts as visible. */
    public final boolean isVisible() {
        int o = fieldOffset(10);
        return o == 0 || buffer.get(o + base) != 0;
    }

    public final boolean isLocked() {
        return readFlag(8);
    }

    public final int getDepth() {
        int o = fieldOffset(16);
        return o != 0 ? buffer.getInt(o + base) : 0;
    }

    public final boolean isSelected() {
        return readFlag(22);
    }

    public final boolean isPrimary() {
        return readFlag(24);
    }

    public final boolean isPresent() {
        return readFlag(26);
    }

    private boolean readFlag(int vtableOffset) {
        int o = fieldOffset(vtableOffset);
        return o != 0 && buffer.get(o + base) != 0;
    }
}
