/*
 * Callback with one no-argument method run when something completes.
 */
package unnamed;

public interface TaskListener {
   void onComplete();
}
