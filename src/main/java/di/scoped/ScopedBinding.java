package di.scoped;

import inject.Provider;

/** Binding used for scoping. */
public interface ScopedBinding extends Provider {

}
