/*
 * Immutable pair of a name and a value string, with a shared UnknownFieldHandler constant built
 * with argument 1.
 */
package unnamed;

public final class NamePair {
    public static final UnknownFieldHandler EMPTY = new UnknownFieldHandler(1);
    public final String name;
    public final String value;
    

    public NamePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

}
