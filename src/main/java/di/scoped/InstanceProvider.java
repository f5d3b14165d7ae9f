/*
 * Wraps a fixed object so that get() returns that same object every time; of() rejects null, and
 * only NULL_PROVIDER holds null.
 */
package di.scoped;

import dagger.Lazy;
import dagger.internal.Preconditions;

/** Provider of a pre-created instance. */
public final class InstanceProvider implements ScopedBinding, Lazy {
  private static final InstanceProvider NULL_PROVIDER = new InstanceProvider(null);

  public static ScopedBinding of(Object instance) {
    Preconditions.checkNotNull(instance, "instance cannot be null");
    return new InstanceProvider(instance);
  }

  private final Object instance;

  private InstanceProvider(Object instance) {
    this.instance = instance;
  }

  @Override
  public Object get() {
    return instance;
  }
}
