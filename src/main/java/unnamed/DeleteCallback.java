/*
 * Is told which component was deleted; DeleteConfirmAction calls it from run.
 */
package unnamed;

public interface DeleteCallback {
    void onDeleted(ComponentData component);
}
