/*
 * Supplies the two preference names for cookie storage, "cookie_preferences" and
 * "logged_in_cookie_preferences", through static getters and an equivalent Companion. The class is
 * abstract and declares none of the CookieStorage methods itself, so subclasses must supply them.
 */
package com.bridenia.prothomalo.utils;

import cookies.CookieStorage;

public abstract class CookiePreferencesKeys implements CookieStorage {
    public static final Companion Companion;
    private static final String COOKIE_PREFERENCES_KEY;
    private static final String LOGGED_IN_COOKIE_PREFERENCES_KEY;

    static {
        Companion = new Companion();
        COOKIE_PREFERENCES_KEY = "cookie_preferences";
        LOGGED_IN_COOKIE_PREFERENCES_KEY = "logged_in_cookie_preferences";
    }

    public static final String getLoggedInCookiePreferencesKey() {
        return CookiePreferencesKeys.LOGGED_IN_COOKIE_PREFERENCES_KEY;
    }

    public static final String getCookiePreferencesKey() {
        return CookiePreferencesKeys.COOKIE_PREFERENCES_KEY;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the static getter, so Companion callers and static callers get the same
         * string.
         */
        public final String getLoggedInCookiePreferencesKey() {
            return CookiePreferencesKeys.getLoggedInCookiePreferencesKey();
        }

        public final String getCookiePreferencesKey() {
            return CookiePreferencesKeys.getCookiePreferencesKey();
        }
    }
}
