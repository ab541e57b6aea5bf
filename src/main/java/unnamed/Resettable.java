/*
 * Single-method interface whose reset takes no arguments and returns nothing.
 */
package unnamed;

public interface Resettable {
    void reset();
}
