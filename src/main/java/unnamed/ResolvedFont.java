package unnamed;

import java.util.Objects;

/**
 * A font as the font repository resolves it: family name, weight, italic flag, where it comes
 * from (source type 4 is a named system family), its file path, the system family name, the
 * source's id, the attribute bits and whether it is a variable font.
 */
public final class ResolvedFont {
    public final String familyName;
    public final int weight;
    public final boolean italic;
    public final int sourceType;
    public final String filePath;
    public final String systemFamilyName;
    public final String sourceId;
    public final int attributes;
    public final boolean variable;

    public ResolvedFont(String familyName, int weight, boolean italic, int sourceType, String filePath,
                           String systemFamilyName, String sourceId, int attributes, boolean variable) {
        this.familyName = familyName;
        this.weight = weight;
        this.italic = italic;
        this.sourceType = sourceType;
        this.filePath = filePath;
        this.systemFamilyName = systemFamilyName;
        this.sourceId = sourceId;
        this.attributes = attributes;
        this.variable = variable;
    }

    /** The key under which the typeface of this font is cached; equal fonts give equal keys. */
    public final String key() {
        return this.sourceType + "|" + this.familyName + "|" + this.weight + "|" + this.italic + "|"
                + this.variable + "|" + this.filePath + "|" + this.systemFamilyName + "|" + this.sourceId
                + "|" + this.attributes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedFont)) {
            return false;
        }
        ResolvedFont other = (ResolvedFont) obj;
        return this.weight == other.weight && this.italic == other.italic && this.sourceType == other.sourceType
                && this.attributes == other.attributes && this.variable == other.variable
                && Objects.equals(this.familyName, other.familyName) && Objects.equals(this.filePath, other.filePath)
                && Objects.equals(this.systemFamilyName, other.systemFamilyName)
                && Objects.equals(this.sourceId, other.sourceId);
    }

    @Override
    public final int hashCode() {
        return key().hashCode();
    }
}
