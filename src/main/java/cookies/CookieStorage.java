package cookies;

/**
 * A holder of cookie store names (CookiePreferencesKeys). Nothing is called through the type
 * itself.
 */
public interface CookieStorage {
}
