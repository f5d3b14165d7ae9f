package app.useragent;

/** Returns a version string, or null when the class that holds it is missing. */
public abstract class VersionProvider {

  public static String getVersion() {
    try {
      // A missing class surfaces here as NoClassDefFoundError, which becomes null.
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      // The versioned class may be absent at runtime.
      return null;
    }
  }
}
