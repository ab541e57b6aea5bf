/*
 * Holds a context, three service providers and shared mutable state: a volatile state code
 * starting at 0, a copy-on-write listener list, a lock object and a volatile instance starting as
 * null.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceRegistry {
  public final Context context;
  public final ServiceProvider serviceOne;
  public final ServiceProvider serviceTwo;
  public final ServiceProvider serviceThree;
  public volatile int state = 0;
  /**
   * Copy-on-write lets the listeners be iterated while others are added or removed, without
   * locking.
   */
  public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
  public final Object lock = new Object();
  /**
   * volatile, so a value set by one thread is seen by readers on other threads.
   */
  public volatile ServiceInstance instance = null;

  public ServiceRegistry(
      Context context, ServiceProvider serviceOne, ServiceProvider serviceTwo,
      ServiceProvider serviceThree) {
    this.context = context;
    this.serviceOne = serviceOne;
    this.serviceTwo = serviceTwo;
    this.serviceThree = serviceThree;
  }

}
