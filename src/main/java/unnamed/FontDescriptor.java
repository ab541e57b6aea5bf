package unnamed;

/**
 * One face offered by the font controls: its type id, family name, weight and italic flag, the
 * optional style, PostScript and full names, and whether it is the default face.
 */
public final class FontDescriptor {
    public final int id;
    public final String name;
    public final int weight;
    public final boolean italic;
    public final String styleName;
    public final String postscriptName;
    public final String fullName;
    public final boolean defaultValue;

    public FontDescriptor(int id, String name, int weight, boolean italic, String styleName,
                          String postscriptName, String fullName, boolean defaultValue) {
        this.id = id;
        this.name = name;
        this.weight = weight;
        this.italic = italic;
        this.styleName = styleName;
        this.postscriptName = postscriptName;
        this.fullName = fullName;
        this.defaultValue = defaultValue;
    }
}
