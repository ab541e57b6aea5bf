package unnamed;

/**
 * Base of the generated table readers.
 */
public class BitSetData extends FlatTable {
}
