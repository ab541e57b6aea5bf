/*
 * Single-method interface creating an object from a HexUtil argument.
 */
package unnamed;

public interface Factory {
  Object create(final HexUtil representation);
}
