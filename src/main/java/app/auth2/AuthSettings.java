/*
 * Holds process-wide authentication settings (a config model, base URL, CDN image name and realm
 * id) in static fields that every caller shares. Static getters and setters read and write those
 * fields directly. The nested accessor offers the same operations as instance methods that forward
 * to the statics. Any value read before it is set is null, so the setters must run before the
 * getters are relied on.
 */
package app.auth2;

import com.bridenia.qtauth.models.AuthConfigModel;

public abstract class AuthSettings {

    /**
     * Its constructor is private, so code outside AuthSettings reaches these forwarding methods
     * only through the accessor field.
     */
    public static final class AuthSettingsAccessor {

        private AuthSettingsAccessor() {
        }

        public final AuthConfigModel getAuthConfig() {
            return AuthSettings.getAuthConfig();
        }

        public final String getBaseUrl() {
            return AuthSettings.getBaseUrl();
        }

        public final String getCdnImageName() {
            return AuthSettings.getCdnImageName();
        }

        public final String getRealmId() {
            return AuthSettings.getRealmId();
        }


        /**
         * Each setX here calls the matching applyX, which calls the static setter, so both names
         * write the same static field.
         */
        public final void setAuthConfig(AuthConfigModel mAuthConfig) {
            applyAuthConfig(mAuthConfig);
        }

        public final void setBaseUrl(String mBaseUrl) {
            applyBaseUrl(mBaseUrl);
        }

        public final void setCdnImageName(String cdnImageName) {
            applyCdnImageName(cdnImageName);
        }

        public final void setRealmId(String mRealmId) {
            applyRealmId(mRealmId);
        }

        public final void applyAuthConfig(AuthConfigModel model) {
            AuthSettings.setAuthConfig(model);
        }

        public final void applyBaseUrl(String s) {
            AuthSettings.setBaseUrl(s);
        }

        public final void applyCdnImageName(String s) {
            AuthSettings.setCdnImageName(s);
        }

        public final void applyRealmId(String s) {
            AuthSettings.setRealmId(s);
        }
    }


    public AuthSettings() {
    }

    public static final AuthSettingsAccessor accessor = new AuthSettingsAccessor();

    /**
     * Public, so callers can also assign it directly without the setter; the getter returns
     * whatever was last written either way.
     */
    public static AuthConfigModel authConfig;

    public static String baseUrl;

    /**
     * Private, unlike the two fields above, so only the static setter changes it.
     */
    private static String cdnImageName;

    private static String realmId;

    public static final AuthConfigModel getAuthConfig() {
        return authConfig;
    }

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final String getCdnImageName() {
        return cdnImageName;
    }

    public static final String getRealmId() {
        return realmId;
    }


    public static final void setAuthConfig(AuthConfigModel authConfig) {
        AuthSettings.authConfig = authConfig;
    }

    public static final void setBaseUrl(String baseUrl) {
        AuthSettings.baseUrl = baseUrl;
    }

    public static final void setCdnImageName(String cdnImageName) {
        AuthSettings.cdnImageName = cdnImageName;
    }

    public static final void setRealmId(String realmId) {
        AuthSettings.realmId = realmId;
    }

}
