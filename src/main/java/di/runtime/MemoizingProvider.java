package di.runtime;

import providers.Provider;

/**
 * A {@link Provider} implementation that memoizes another provider's returned value.
 *
 * <p>This class is thread-safe.
 *
 * @param <T> The type of object to provide.
 */
public class MemoizingProvider<T> implements Provider<T> {
  /** Indicates a value that is not set. */
  private static final Object UNSET = new Object();

  /** The possibly null type-erased memoized object built from {@link #delegate}. */
  private volatile Object value = UNSET;

  /** The provider that we delegate to when this one is missing a value. */
  private volatile Provider<T> delegate;

  /** Create with the given {@code delegate} used for computing the values that are memoized. */
  public MemoizingProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    // Double-checked locking: the volatile field is read once, so the fast path takes no lock.
    // UNSET rather than null marks "not computed", so a null result is memoized too.
    Object localValue = value;
    if (localValue == UNSET) {
      synchronized (this) {
        localValue = value;
        if (localValue == UNSET) {
          value = localValue = delegate.get();
          // If delegate.get() throws, value stays UNSET and the delegate is kept, so the next call
          // tries again.
          delegate = null; // Allow GC of delegate.
        }
      }
    }

    return (T) localValue;
  }
}
