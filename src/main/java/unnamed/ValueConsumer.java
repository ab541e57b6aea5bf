/*
 * Callback that receives a single value of any type and returns nothing.
 */
package unnamed;

public interface ValueConsumer {
    void accept(final Object p0);
}
