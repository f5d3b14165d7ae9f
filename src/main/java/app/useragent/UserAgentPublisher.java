/*
 * Produces a user-agent string made of "name/version" pairs. The injected version set is formatted
 * once in the constructor, and each getUserAgent call appends whatever the shared registry holds
 * at that moment; getComponent wires the set dependency and the registry singleton into the
 * constructor.
 */
package app.useragent;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/** Builds a space-separated list of library name/version pairs. */
public class UserAgentPublisher implements UserAgentProvider {

  private final String userAgent;
  private final LibraryVersionRegistry versionRegistry;

  UserAgentPublisher(Set<LibraryVersion> versions, LibraryVersionRegistry versionRegistry) {
    userAgent = formatLibraryVersions(versions);
    this.versionRegistry = versionRegistry;
  }

  /** Returns the component that provides a {@link UserAgentProvider}. */
  public static Component getComponent() {
    return Component.builder(UserAgentProvider.class)
        .add(Dependency.setOf(LibraryVersion.class))
        .factory(container -> {
            return new UserAgentPublisher(
                    container.setOf(LibraryVersion.class),
                    LibraryVersionRegistry.getInstance());
          })
        .build();
  }

  /**
   * For versions a/1 and b/2 this yields "a/1 b/2", in the set's iteration order; an empty set
   * yields an empty string.
   */
  private static String formatLibraryVersions(Set<LibraryVersion> versions) {
    StringBuilder builder = new StringBuilder();
    Iterator<LibraryVersion> iterator = versions.iterator();
    while (iterator.hasNext()) {
      LibraryVersion version = iterator.next();
      builder.append(version.getName()).append('/').append(version.getVersion());
      if (iterator.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public String getUserAgent() {
    Set<LibraryVersion> dynamicVersions = versionRegistry.getLibraryVersions();
    // With an empty registry the cached string is returned unchanged; otherwise a space and the
    // registry pairs follow, giving for example "a/1 b/2 c/3".
    if (dynamicVersions.isEmpty()) {
      return userAgent;
    }
    return userAgent + ' ' + formatLibraryVersions(versionRegistry.getLibraryVersions());
  }
}
