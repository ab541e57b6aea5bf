package unnamed;

/**
 * A brush entry of the editor's brush list: type (field 4), shape (field 6), mode (field 8) and a
 * value (field 10). Type and shape identify the brush.
 */
public final class Brush extends BitSetData {

    public final int getType() {
        return readInt(4);
    }

    public final int getShape() {
        return readInt(6);
    }

    public final int getMode() {
        return readInt(8);
    }

    private int readInt(int vtableOffset) {
        int o = fieldOffset(vtableOffset);
        return o != 0 ? buffer.getInt(o + position) : 0;
    }
}
