/*
 * Callback interface taking a single untyped data object.
 */
package unnamed;

public interface Event {
    void accept(Object data);
}
