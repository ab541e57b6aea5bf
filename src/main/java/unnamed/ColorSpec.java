/*
 * Supplies one object through get; implementations decide its kind.
 */
package unnamed;

public interface ColorSpec {
    Object get();
}
