/*
 * Contract for an element that can be shown, dismissed and checked for visibility, and that
 * exposes its ListController.
 */
package unnamed;

public interface Dismissable {
    void show();

    void dismiss();

    boolean isShowing();

    ListController getController();
}
