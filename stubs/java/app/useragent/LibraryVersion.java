// Stands in for the renamed copy of Firebase's platform-info LibraryVersion: one library's name and version, compared by value.
package app.useragent;

import java.util.Objects;

public final class LibraryVersion {
    private final String name;
    private final String version;

    private LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Null values are kept here, while the library's AutoValue-built class throws
     * NullPointerException for either a null name or a null version.
     */
    public static LibraryVersion create(String name, String version) {
        return new LibraryVersion(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LibraryVersion)) {
            return false;
        }
        LibraryVersion that = (LibraryVersion) other;
        return Objects.equals(name, that.name) && Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, version);
    }
}
