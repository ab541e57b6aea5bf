/*
 * Writes a pair of values as two numbered fields through a FieldEncoder that holds the two field
 * configs.
 */
package unnamed;

public final class PairEncoder {
    public final FieldEncoder encoder;

    public PairEncoder(ViewConfig2 first, ViewConfig2 second, ThemeSpec theme) {
        this.encoder = new FieldEncoder(8, first, second, theme);
    }

    public static void writeFields(ByteWriter writer, FieldEncoder enc, Object first, Object second) {
        // The first value always goes out as field 1 and the second as field 2.
        FieldWriterUtil.write(writer, (ViewConfig2) enc.first, 1, first);
        FieldWriterUtil.write(writer, (ViewConfig2) enc.second, 2, second);
    }
}
