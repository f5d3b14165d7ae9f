package di.runtime;

import providers.Provider;
import providers.ProviderBinder;

/**
 * We use this class to create a provider place holder for a binding. The provider has no actual
 * value at creation and is pending on having its delegate set.
 */
class DelegateProvider<T> implements Provider<T>, ProviderBinder {
  /**
   * A no-op seed for the setter chain, so bind() can wrap the current setter without a null check.
   */
  private static final Setter NO_OP_SETTER = provider -> {
    // NO_OP
  };
  /**
   * A sentinel compared by identity; get() returns null until setDelegate() runs.
   */
  private static final Provider UNINITIALIZED_PROVIDER = () -> null;

  static <T> DelegateProvider<T> create() {
    return new DelegateProvider(NO_OP_SETTER, UNINITIALIZED_PROVIDER);
  }

  static <T> DelegateProvider<T> createWithDelegate(Provider<T> delegate) {
    // The setter is null here; bind() never reads it because the delegate is already set.
    return new DelegateProvider(null, delegate);
  }

  /** Chain of waiting setters. */
  private Setter setter;
  private volatile Provider<T> delegate;

  private DelegateProvider(Setter setter, Provider<T> delegate) {
    this.setter = setter;
    this.delegate = delegate;
  }

  @Override
  public void bind(Setter newSetter) {
    // Fast path without the lock once a delegate is set.
    Provider<T> localProvider = this.delegate;
    if (localProvider != UNINITIALIZED_PROVIDER) {
      newSetter.set(localProvider);
      return;
    }

    synchronized (this) {
      localProvider = this.delegate;
      if (localProvider != UNINITIALIZED_PROVIDER) {
        // Somebody has raced us and has completed binding. Let's just set the value.
      } else {
        // Create a setter that calls the current setter chain and the new one.
        Setter oldSetter = setter;
        // Wraps the chain so setters run in the order bind() was called once the delegate arrives.
        setter = provider -> {
          oldSetter.set(provider);
          newSetter.set(provider);
        };
        return;
      }
    }

    // Just delegate directly.
    newSetter.set(localProvider);
  }

  void setDelegate(Provider<T> newProvider) {
    // Only one call is allowed.
    if (this.delegate != UNINITIALIZED_PROVIDER) {
      throw new IllegalStateException("provide() can be called only once.");
    }

    Setter theSetter;
    // Setter and delegate change together under the lock bind() uses, so a concurrent bind()
    // either joins the chain or sees the new delegate.
    synchronized (this) {
      theSetter = setter;
      setter = null;
      delegate = newProvider;
    }

    // Waiting setters run outside the lock.
    theSetter.set(newProvider);
  }

  @Override
  public T get() {
    return delegate.get();
  }
}
