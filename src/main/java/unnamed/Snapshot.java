/*
 * Holds a value and tests whether a given object matches it.
 */
package unnamed;

public interface Snapshot
{
    boolean matchesValue(final Object p0);

    Object getValue();
}
