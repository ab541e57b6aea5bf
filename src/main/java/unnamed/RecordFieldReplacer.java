/*
 * Copies a TextStyle with only its size changed, as a function for replacing records in a list.
 */
package unnamed;

import java.util.function.UnaryOperator;

public final class RecordFieldReplacer implements UnaryOperator {
    public final int replacement;

    public RecordFieldReplacer(int replacement) {
        this.replacement = replacement;
    }

    @Override
    public final Object apply(Object record) {
        TextStyle style = (TextStyle) record;
        // A replacement of zero or less keeps the original size; for example 0 keeps 18, while 24
        // sets 24.
        int size = (replacement <= 0) ? style.size : replacement;
        EventPayload shadow = style.shadow;
        int style0 = style.weight;
        String family = style.family;
        boolean thickness = style.italic;
        // All other fields are copied into the new object unchanged, so the original record is
        // left as it was.
        return new TextStyle(family, style0, shadow, size, thickness);
    }
}
