/*
 * Declares a final table type that adds nothing to FlatTable's reading.
 */
package unnamed;

public final class FlatBufferTableReader extends FlatTable {
}
