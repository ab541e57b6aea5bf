package unnamed;

/** The fourteen colours of a theme, in the order MiscUtils.serializeTheme writes them. */
public final class ThemeColors {
    public int color0;
    public int color1;
    public int color2;
    public int color3;
    public int color4;
    public int color5;
    public int color6;
    public int color7;
    public int color8;
    public int color9;
    public int color10;
    public int color11;
    public int color12;
    public int color13;
}
