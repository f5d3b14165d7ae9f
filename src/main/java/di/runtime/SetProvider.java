package di.runtime;

import providers.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A provider of a set of bound implementations.
 *
 * <p>The underlying resolved values are stored in a concurrent set. Unresolved values are stored in
 * a pending set until the first request for the set at which point all pending values are
 * resolved.
 */
class SetProvider<T> implements Provider<Set<T>> {
  /**
   * The collection must actually be a Set, or the cast throws ClassCastException.
   */
  static <T> SetProvider<T> of(Collection<Provider<T>> pendingProviders) {
    Set<Provider<T>> providerSet = (Set<Provider<T>>) pendingProviders;
    return new SetProvider<T>(providerSet);
  }

  /** Resolved values of binding providers. */
  private volatile Set<T> resolvedValues = null;

  /** Pending binding providers. Null when fully resolved. */
  private volatile Set<Provider<T>> pendingProviders =
      Collections.newSetFromMap(new ConcurrentHashMap<>());

  SetProvider(Collection<Provider<T>> initialProviders) {
    // Copied into a set, so duplicate providers collapse into one.
    pendingProviders.addAll(initialProviders);
  }

  /** Resolves all pending providers, and frees the memory used for the pending providers. */
  private synchronized void resolveAll() {
    // Called only from get() under the lock, after resolvedValues has been created. Equal values
    // from different providers are stored once.
    for (Provider<T> provider : pendingProviders) {
      resolvedValues.add(provider.get());
    }
    pendingProviders = null;
  }

  /**
   * Uses the same monitor as resolution. Before the first get() the provider waits in the pending
   * set; after it, the provider is resolved right away.
   */
  synchronized void addProvider(Provider<T> provider) {
    if (resolvedValues == null) {
      pendingProviders.add(provider);
    } else {
      // Just resolve the provider and store the value.
      resolvedValues.add(provider.get());
    }
  }

  @Override
  public Set<T> get() {
    if (resolvedValues == null) {
      synchronized (this) {
        if (resolvedValues == null) {
          // Must be assigned before resolveAll(), which adds into it.
          resolvedValues = Collections.newSetFromMap(new ConcurrentHashMap<>());
          resolveAll();
        }
      }
    }
    // A read-only view, so values added later by addProvider() still show through it.
    return Collections.unmodifiableSet(this.resolvedValues);
  }
}
