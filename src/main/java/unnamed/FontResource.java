package unnamed;

import java.util.Objects;

/**
 * How a font face is looked up: where it comes from (source type), its family name, weight and
 * italic flag, and whether it is a variable font.
 */
public final class FontResource {
    public final int sourceType;
    public final String familyName;
    public final byte weight;
    public final boolean italic;
    public final boolean variable;

    public FontResource(int sourceType, String familyName, byte weight, boolean italic, boolean variable) {
        this.sourceType = sourceType;
        this.familyName = familyName;
        this.weight = weight;
        this.italic = italic;
        this.variable = variable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FontResource)) {
            return false;
        }
        FontResource other = (FontResource) obj;
        return sourceType == other.sourceType && weight == other.weight && italic == other.italic
                && variable == other.variable && Objects.equals(familyName, other.familyName);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(sourceType, familyName, weight, italic, variable);
    }
}
