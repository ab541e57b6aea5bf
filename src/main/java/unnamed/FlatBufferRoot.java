package unnamed;

/**
 * A root table sent by the native editor. One class reads several kinds of table, each through
 * its own accessors; the layouts below are the ones this build reads, field slot 4 first:
 * <ul>
 * <li>layer list: slot 4 the vector of layer entries (ContourId tables);</li>
 * <li>fill, stroke and background: slot 4 the type (0 none, 1 color, 2 image), then the disabled,
 * mixed and empty flags in slots 6, 8 and 10; a selected item reads its type the same way;</li>
 * <li>gradient shader: slot 4 the gradient type and slot 6 the vector of color stops;</li>
 * <li>billing UI state: the loading and updating flags in slots 4 and 6.</li>
 * </ul>
 * An absent field reads as 0 or false.
 */
public final class FlatBufferRoot extends BitSetData {
    private int readInt(int vtableOffset) {
        int offset = fieldOffset(vtableOffset);
        return offset != 0 ? buffer.getInt(offset + position) : 0;
    }

    private boolean readFlag(int vtableOffset) {
        int offset = fieldOffset(vtableOffset);
        return offset != 0 && buffer.get(offset + position) != 0;
    }

    private int readVectorLength(int vtableOffset) {
        int offset = fieldOffset(vtableOffset);
        return offset != 0 ? vectorLength(offset) : 0;
    }

    /** The number of layer entries. */
    public final int count() {
        return readVectorLength(4);
    }

    /** The layer entry at index, or null when the list is absent. */
    public final ContourId contourAt(int index) {
        int offset = fieldOffset(4);
        if (offset == 0) {
            return null;
        }
        ContourId contour = new ContourId();
        contour.init(buffer, indirect(vector(offset) + index * 4));
        return contour;
    }

    public final int getType() {
        return readInt(4);
    }

    public final boolean isDisabled() {
        return readFlag(6);
    }

    public final boolean isMixed() {
        return readFlag(8);
    }

    public final boolean isEmpty() {
        return readFlag(10);
    }

    public final boolean isImage() {
        return getType() == 2;
    }

    public final int getGradientType() {
        return readInt(4);
    }

    public final int getStopCount() {
        return readVectorLength(6);
    }

    public final boolean isLoading() {
        return readFlag(4);
    }

    public final boolean isUpdating() {
        return readFlag(6);
    }
}
