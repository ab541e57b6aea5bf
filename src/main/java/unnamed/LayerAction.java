/*
 * Enumerates eleven named actions: clicks, editing, visibility, locking, grouping and reordering
 * moves.
 */
package unnamed;

public enum LayerAction {
    CLICK,
    LONG_CLICK,
    RENAME,
    DUPLICATE,
    DELETE,
    HIDE_SHOW,
    LOCK_UNLOCK,
    EXPAND_COLLAPSE,
    MOVE_SELECTION_INTO_GROUP,
    MOVE_TO_TOP,
    MOVE_TO_BOTTOM;
    private LayerAction() {
    }
}
