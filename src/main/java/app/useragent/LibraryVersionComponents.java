package app.useragent;

import android.content.Context;

import di.runtime.c_2;
import di.runtime.r_2;

/** Factory methods for creating components that provide {@link LibraryVersion} instances. */
public abstract class LibraryVersionComponents {

  /**
   * The version is fixed when the component is created.
   */
  public static c_2 create(String libraryName, String version) {
    return c_2.l(LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }

  /**
   * Creates a component that provides a {@link LibraryVersion}.
   *
   * <p>Version is read using the supplied {@link VersionExtractor} which takes dependency {@link
   * Context} as its argument.
   */
  public static c_2 createWithContext(
      String libraryName, VersionExtractor versionExtractor) {
    // Unlike create, the version is computed when the container builds the instance, from its
    // Context dependency.
    return c_2.m(LibraryVersion.class)
        .b(r_2.k(Context.class))
        .f(
            (container) ->
                LibraryVersion.create(
                    libraryName, versionExtractor.extract(container.a(Context.class))))
        .d();
  }

  public interface VersionExtractor {

    /** Computes the library version from the supplied context. */
    String extract(Object context);
  }
}
