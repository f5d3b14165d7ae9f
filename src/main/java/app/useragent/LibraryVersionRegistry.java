/*
 * Lazily creates one shared registry holding a set of library versions and hands out read-only
 * views of that set.
 */
package app.useragent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Process-wide registry of library versions. */
public class LibraryVersionRegistry {

  private static volatile LibraryVersionRegistry instance;
  private final Set<LibraryVersion> libraryVersions = new HashSet<>();

  LibraryVersionRegistry() {}

  public static LibraryVersionRegistry getInstance() {
    // Double-checked locking: the volatile field is read once into localRef, and the lock is taken
    // only while no instance exists yet.
    LibraryVersionRegistry localRef = instance;
    if (localRef == null) {
      synchronized (LibraryVersionRegistry.class) {
        localRef = instance;
        if (localRef == null) {
          instance = localRef = new LibraryVersionRegistry();
        }
      }
    }
    return localRef;
  }

  Set<LibraryVersion> getLibraryVersions() {
    synchronized (libraryVersions) {
      return Collections.unmodifiableSet(libraryVersions);
    }
  }
}
