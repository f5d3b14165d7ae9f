package di.scoped;

import javax.inject.Provider;

/** Binding used for scoping. */
public interface ScopedBinding extends Provider {

}
