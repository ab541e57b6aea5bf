package unnamed;

/** A font choice; value is the font's name as the editor takes it. */
public class FontItem {
    public String value;
}
