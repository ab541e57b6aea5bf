/*
 * Declares a two-argument operation that merges two objects into one result.
 */
package unnamed;

public interface Combiner {
    Object combine(Object o, Object o2);
}
