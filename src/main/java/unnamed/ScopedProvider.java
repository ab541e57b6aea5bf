/*
 * Caches the result of a SourceProvider's get() after the first call that completes, using
 * double-checked locking on volatile fields. of() returns an existing ScopedProvider unchanged, so
 * it is never wrapped twice.
 */
package unnamed;

public final class ScopedProvider implements InstanceProvider {
  public static final Object UNINITIALIZED = new Object();
  public volatile SourceProvider delegate;
  public volatile Object instance;

  public static ScopedProvider of(SourceProvider provider) {
    if ((Object) provider instanceof ScopedProvider) {
      return (ScopedProvider) (Object) provider;
    } else {
      ScopedProvider scopedProvider = new ScopedProvider();
      scopedProvider.instance = UNINITIALIZED;
      scopedProvider.delegate = provider;
      return scopedProvider;
    }
  }

  @Override
  public final Object get() {
    Object localInstance = this.instance;
    // The local named delegate holds the UNINITIALIZED sentinel, not the wrapped provider.
    Object delegate = UNINITIALIZED;
    if (localInstance == delegate) {
      synchronized (this) {
        localInstance = this.instance;
        if (localInstance == delegate) {
          localInstance = this.delegate.get();
          Object currentInstance = this.instance;
          // The lock is reentrant, so a nested get() from delegate.get() may already have stored a
          // value; a different result here signals a circular dependency.
          if (currentInstance != delegate && currentInstance != localInstance) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentInstance
                    + " & "
                    + localInstance
                    + ". This is likely due to a circular dependency.");
          }
          this.instance = localInstance;
          // Dropping the delegate after caching means it is never called again and can be
          // collected.
          this.delegate = null;
        }
      }
    }
    return localInstance;
  }
}
