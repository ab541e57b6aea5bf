/*
 * Mutable progress flags, start time, tag and pending result, starting false, zero or null.
 */
package unnamed;

public final class SyncState {
  public boolean started = false;
  public boolean finished = false;
  public long startedAt = 0L;
  public String tag = null;
  public DeferredResult pendingResult = null;
}
