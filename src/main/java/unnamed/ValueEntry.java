package unnamed;

/** One entry of a toString helper's chain. */
public class ValueEntry {
    public final int kind;
    public final boolean omitNull;
    public Object value;
    public ValueEntry next;

    public ValueEntry(int kind, boolean omitNull) {
        this.kind = kind;
        this.omitNull = omitNull;
    }
}
