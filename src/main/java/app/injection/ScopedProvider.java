package app.injection;

/**
 * A scoped provider with object-level granularity.
 *
 * <p>Only one instance of the object is ever returned by a single scoped provider.
 */
public final class ScopedProvider implements ScopedBinding {

  /**
   * Sentinel kept separate from any value the delegate can return, including null. This tells "not
   * computed yet" apart from a stored result.
   */
  public static final Object UNINITIALIZED = new Object();
  public volatile Factory delegate;
  public volatile Object instance;

  public static ScopedBinding scoped(Factory delegate) {
    // An existing ScopedProvider is returned as is. Wrapping it again would add a second memo, so
    // one binding could hand out two objects.
    if ((Object) delegate instanceof ScopedProvider) {
      return (ScopedBinding) delegate;
    }

    ScopedProvider scopedProvider = new ScopedProvider();
    scopedProvider.instance = UNINITIALIZED;
    scopedProvider.delegate = delegate;
    return scopedProvider;
  }

  // This is a simplification of the double-check locking pattern
  // for volatile. The 'result' local variable is a performance
  // optimization and avoids a second volatile read.
  @Override
  public Object get() {
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = delegate.get();

          Object currentInstance = instance;
          // delegate.get() can call back into get() on the same thread, because the lock is
          // reentrant, and store a value first. A second, different result would let two instances
          // escape.
          if (currentInstance != UNINITIALIZED && currentInstance != result) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                    + "different results: "
                    + currentInstance
                    + " & "
                    + result
                    + ". This is likely due to a "
                    + "circular dependency.");
          }

          // instance is published before delegate is cleared. Threads that see a non-sentinel
          // value never read delegate.
          instance = result;
          // Null out the reference to the delegate, since the instance is now memoized.
          delegate = null;
        }
      }
    }
    return result;
  }
}
