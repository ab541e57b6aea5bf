/*
 * Performs one move using the given ItemMover.
 */
package unnamed;

public interface MoveCallback {
    void move(ItemMover mover);
}
