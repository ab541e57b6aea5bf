/*
 * Something whose items can all be deleted with one call.
 */
package unnamed;

public interface ItemCollection {
    void deleteItems();
}
