/*
 * Declares the contract for starting, pausing and clearing a request and for querying its state.
 */
package unnamed;

public interface Request {
  boolean isReady();

  boolean isEquivalentTo(Request other);

  void clear();

  void begin();

  boolean isCancelled();

  boolean isRunning();

  void pause();

  boolean isFailed();
}
