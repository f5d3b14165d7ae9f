/*
 * Gives the login and profile screens' string resources short names, copied from the app's R
 * class.
 */
package ud;

import com.prothomalo.english.R;

/** Strings of the login and profile screens. */
public final class StringIds {

    private StringIds() {
    }

    public static final int DEFAULT_TITLE = R.string.default_title;
    public static final int DIALOG_TITLE = R.string.dialog_title;
    public static final int PROFILE_TITLE = R.string.profile_title;
    public static final int dialogButton = R.string.dialog_button;
    public static final int emptyPassword = R.string.empty_password;
    /**
     * The Google sign-in client id, kept as a string resource.
     */
    public static final int googleClientId = R.string.google_client_id;
    public static final int googleSignInFailed = R.string.google_sign_in_failed;
    /**
     * The tests see this under the login form's e-mail field when the form is submitted empty.
     */
    public static final int invalidEmail = R.string.invalid_email;
    public static final int loginError = R.string.login_error;
    public static final int loginTitle = R.string.login_title;
    public static final int navigationTitle = R.string.navigation_title;
}
