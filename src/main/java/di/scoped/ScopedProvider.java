package di.scoped;

import javax.inject.Provider;
import dagger.Lazy;
import dagger.internal.Preconditions;

/**
 * A provider that memoizes the value returned by another provider.
 *
 * <p>This class is thread-safe.
 */
public final class ScopedProvider implements Provider, Lazy {
  /** Indicates a value that is not set. */
  private static final Object UNSET = new Object();

  public static Provider wrap(Provider provider) {
    Preconditions.checkNotNull(provider);
    // A ScopedProvider is returned as is, so wrapping is never nested.
    return (provider instanceof ScopedProvider) ? provider : new ScopedProvider(provider);
  }

  /** A flavor of {@link #wrap} that is typed as a {@link Scoped}. */
  public static Lazy asLazy(Provider delegate) {
    // Any Scoped delegate, such as an InstanceProvider, is returned unwrapped.
    if (delegate instanceof Lazy) {
      return (Lazy) delegate;
    }
    return new ScopedProvider(Preconditions.checkNotNull(delegate));
  }

  /**
   * The value returned by the delegate provider that will be returned by subsequent calls to {@link
   * #get()}.
   */
  private volatile Object instance = UNSET;

  /** The delegate provider used to obtain the value to return from {@link #get()}. */
  private volatile Provider delegate;

  /**
   * @param delegate the {@link Provider} to delegate to.
   */
  private ScopedProvider(Provider delegate) {
    this.delegate = delegate;
  }

  @Override
  public Object get() {
    // Double-checked locking on the volatile instance; UNSET lets a null result be memoized.
    Object localInstance = instance;
    if (localInstance == UNSET) {
      synchronized (this) {
        localInstance = instance;
        if (localInstance == UNSET) {
          // delegate.get() may call back into this get() on the same thread, because the monitor
          // is reentrant, and that inner call may store a value first.
          localInstance = delegate.get();
          instance = reconcile(instance, localInstance);
          delegate = null; // Allow GC of delegate.
        }
      }
    }
    return localInstance;
  }

  /**
   * If a recursive call already stored a value, the outer result must be that same object;
   * otherwise this throws.
   */
  private static Object reconcile(Object instance, Object providedInstance) {
    if (instance != UNSET) {
      if (instance != providedInstance) {
        throw new IllegalStateException(
            "Scoped provider was invoked recursively returning different results: "
                + instance
                + " & "
                + providedInstance
                + ". This is likely due to a circular dependency.");
      }
    }
    return providedInstance;
  }
}
