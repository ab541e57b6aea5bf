/*
 * Creates threads in one of two ways chosen by kind. Kinds 0 and 1 name each thread
 * AdWorker(prefix) #n, with a counter starting at 1. Kind 2 takes threads from the default thread
 * factory, wraps the runnable in a ThreadPriorityRunnable with 4, and names the thread with the
 * bare prefix.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** A thread factory naming all the worker threads descriptively. */
public final class NamedThreadFactory2 implements ThreadFactory {
  /**
   * Holds an AtomicInteger counter for the counting kinds or a ThreadFactory for kind 2, and
   * newThread casts it according to kind.
   */
  public final Object factory;
  public final String namePrefix;
  public final int kind;

  public NamedThreadFactory2(int kind, String name) {
    this.kind = kind;
    switch (kind) {
      case 1:
        namePrefix = name;
        factory = new AtomicInteger(1);
        break;
      case 2:
        factory = Executors.defaultThreadFactory();
        namePrefix = name;
        break;
      default:
        namePrefix = name;
        factory = new AtomicInteger(1);
        break;
    }
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    int i = this.kind;
    String prefix = namePrefix;
    Object holder = this.factory;
    switch (i) {
      case 0:
      case 1:
        int incremented = ((AtomicInteger) holder).getAndIncrement();
        // 12 covers the fixed text "AdWorker(" and ") #"; e.g. prefix "io" and count 7 give
        // capacity 2+12+1 = 15, the length of "AdWorker(io) #7".
        int capacity = prefix.length() + 12 + String.valueOf(incremented).length();
        StringBuilder sb = new StringBuilder(capacity);
        sb.append("AdWorker(");
        sb.append(prefix);
        sb.append(") #");
        sb.append(incremented);
        String string = sb.toString();
        return new Thread(runnable, string);
      default:
        ThreadPriorityRunnable wrapper = new ThreadPriorityRunnable(4, runnable);
        ThreadFactory actual = (ThreadFactory) holder;
        Thread ret = actual.newThread(wrapper);
        // setName replaces the pool-N-thread-M name the default factory assigns.
        ret.setName(prefix);
        return ret;
    }
  }
}
