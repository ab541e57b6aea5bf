/*
 * Lets a panel be closed, with or without an animation.
 */
package unnamed;

public interface PanelController {
    void dismiss(boolean animate);
}
