/*
 * Supplies a single value through getValue.
 */
package unnamed;

public interface ValueProvider3 {
    Object getValue();
}
