/*
 * Pairs an ImageRequest with an Executor. Equality compares only listener identity, so two pairs
 * with the same listener and different executors count as equal, e.g. in a set.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerExecutorPair {
  public final ImageRequest listener;
  public final Executor executor;

  public ListenerExecutorPair(final ImageRequest listener, final Executor executor) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ListenerExecutorPair) {
      ListenerExecutorPair pair = (ListenerExecutorPair) o;
      return this.listener == pair.listener;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return listener.hashCode();
  }
}
