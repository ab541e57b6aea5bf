/*
 * Abstract base whose subclasses accept an object together with a TypeIndexer.
 */
package unnamed;

public abstract class ValueSink {
    public abstract void accept(Object obj, TypeIndexer typeIndexer);
}
