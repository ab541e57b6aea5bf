package unnamed;

/**
 * The engine's description of one exported file: where it was written, how it is named (prefix,
 * label, extension), its format (an ImageFormat id), the element's own size in pixels, the page it
 * shows and the element's dpi. The table's fields, in slot order from 4: path, prefix, label,
 * extension (strings), format (int), width, height (doubles), page index (int), dpi (double).
 * Absent strings read as "", absent numbers as 0.
 */
public final class NativeExportResult {
    public final String path;
    public final String prefix;
    public final String label;
    public final String extension;
    public final int format;
    public final double width;
    public final double height;
    public final int pageIndex;
    public final double dpi;

    public NativeExportResult(String path, String prefix, String label, String extension, int format, double width, double height, int pageIndex, double dpi) {
        this.path = path;
        this.prefix = prefix;
        this.label = label;
        this.extension = extension;
        this.format = format;
        this.width = width;
        this.height = height;
        this.pageIndex = pageIndex;
        this.dpi = dpi;
    }

    public static NativeExportResult fromRoot(BufferTable table) {
        return new NativeExportResult(readString(table, 4), readString(table, 6), readString(table, 8),
                readString(table, 10), readInt(table, 12), readDouble(table, 14), readDouble(table, 16),
                readInt(table, 18), readDouble(table, 20));
    }

    private static String readString(BufferTable table, int vtableOffset) {
        int offset = table.fieldOffset(vtableOffset);
        return offset != 0 ? table.readString(table.position + offset) : "";
    }

    private static int readInt(BufferTable table, int vtableOffset) {
        int offset = table.fieldOffset(vtableOffset);
        return offset != 0 ? table.buffer.getInt(table.position + offset) : 0;
    }

    private static double readDouble(BufferTable table, int vtableOffset) {
        int offset = table.fieldOffset(vtableOffset);
        return offset != 0 ? table.buffer.getDouble(table.position + offset) : 0.0;
    }
}
