package unnamed;

/** Names for the entries of an enum, by index. */
public abstract class EnumTable {
    public String[] names;

    public abstract Enum entry(int index);
}
