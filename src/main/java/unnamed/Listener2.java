/*
 * Callback interface receiving ResultEvent results and a close notification.
 */
package unnamed;

public interface Listener2 {
  void onResult(ResultEvent result);
  void onClose();
}
