package unnamed;

import com.obritra.editor.color.ComplexColor;

/**
 * The colour of a colour fill (type 1). The fill table holds its type and flags in slots 4 to 10
 * and the colour, as a colour table, in slot 12.
 */
public final class FillColorResolver {
    private FillColorResolver() {
    }

    public static ComplexColor resolve(FlatBufferRoot fill) {
        if (fill == null || fill.buffer == null || fill.getType() != 1) {
            return null;
        }
        int offset = fill.fieldOffset(12);
        if (offset == 0) {
            return null;
        }
        FlatTable color = new FlatTable();
        color.init(fill.buffer, fill.indirect(offset + fill.position));
        return ColorCodec.decode(color);
    }
}
