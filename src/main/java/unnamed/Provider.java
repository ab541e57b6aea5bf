/*
 * A single-method interface that supplies a ScopedCloser on demand.
 */
package unnamed;

public interface Provider {
    ScopedCloser get2();
}
