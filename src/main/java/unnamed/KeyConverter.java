/*
 * Converts a KeyMaterial into a result object of unconstrained type.
 */
package unnamed;

public interface KeyConverter {
   Object convert(KeyMaterial material);
}
