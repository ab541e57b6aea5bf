/*
 * Abstract base whose subclasses return their ValueSource through getSource.
 */
package unnamed;

public abstract class ValueProvider {
    public abstract ValueSource getSource();
}
