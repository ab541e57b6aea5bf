package unnamed;

/**
 * How an icon is drawn, as the icon lookup takes it: its style (0 outlined, 1 rounded, 2 sharp),
 * optical size, grade, weight and whether it is filled.
 */
public final class IconPathOptions {
    public final int style;
    public final int size;
    public final int grade;
    public final int weight;
    public final int fill;

    public IconPathOptions(IconChooserSettings settings) {
        this.style = settings.style;
        this.size = settings.size;
        this.grade = settings.grade;
        this.weight = settings.weight;
        this.fill = settings.fill;
    }
}
