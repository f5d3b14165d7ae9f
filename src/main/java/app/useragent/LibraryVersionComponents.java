package app.useragent;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

/** Factory methods for creating components that provide {@link LibraryVersion} instances. */
public abstract class LibraryVersionComponents {

  /**
   * The version is fixed when the component is created.
   */
  public static Component create(String libraryName, String version) {
    return Component.intoSet(LibraryVersion.create(libraryName, version), LibraryVersion.class);
  }

  /**
   * Creates a component that provides a {@link LibraryVersion}.
   *
   * <p>Version is read using the supplied {@link VersionExtractor} which takes dependency {@link
   * Context} as its argument.
   */
  public static Component createWithContext(
      String libraryName, VersionExtractor versionExtractor) {
    // Unlike create, the version is computed when the container builds the instance, from its
    // Context dependency.
    return Component.intoSetBuilder(LibraryVersion.class)
        .add(Dependency.required(Context.class))
        .factory(
            (container) ->
                LibraryVersion.create(
                    libraryName, versionExtractor.extract(container.get(Context.class))))
        .build();
  }

  public interface VersionExtractor {

    /** Computes the library version from the supplied context. */
    String extract(Object context);
  }
}
