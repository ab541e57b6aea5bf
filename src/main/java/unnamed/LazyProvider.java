/*
 * Wraps a Provider so its result is computed on the first get and then cached. Later calls read
 * the volatile value field without locking.
 */
package unnamed;

public final class LazyProvider implements Provider {
  /**
   * A private sentinel that no provider result can equal, so even a null result counts as cached.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile Provider provider;
  public volatile Object value = UNINITIALIZED;

  public LazyProvider(Provider provider) {
    this.provider = provider;
  }

  // double-checked locking implementation
  @Override
  public final Object get() {
    Object result = value;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = value;
        if (result == UNINITIALIZED) {
          value = result = provider.get();
          // release the provider variable
          provider = null;
        }
      }
    }
    return result;
  }
}
