/*
 * String resource ids of the sign-in screens, as static constants. Each field is its resource name
 * in camel case, so a new string gets its field the same way.
 */
package res;

import com.prothomalo.english.R;

/** Strings of the sign-in screens. */
public final class StringIds {

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private StringIds() {
    }

    public static final int changePasswordTitle = R.string.change_password_title;
    public static final int dialogButton = R.string.dialog_button;
    public static final int dismiss = R.string.dismiss;
    public static final int forgotPasswordTitle = R.string.forgot_password_title;
    public static final int loading = R.string.loading;
    /**
     * policyLink, policyTitle and privacyPolicy are three separate strings; each field names only
     * its own resource.
     */
    public static final int policyLink = R.string.policy_link;
    public static final int policyTitle = R.string.policy_title;
    public static final int privacyPolicy = R.string.privacy_policy;
    public static final int screenTag = R.string.screen_tag;
    public static final int serverNotAvailable = R.string.server_not_available;
    public static final int termsAndPrivacyNotice = R.string.terms_and_privacy_notice;
    public static final int termsOfService = R.string.terms_of_service;
    public static final int toolbarTitle = R.string.toolbar_title;
}
