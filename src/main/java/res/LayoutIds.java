/*
 * Layout resource ids of the sign-in screens, kept as static constants for the code that inflates
 * them.
 */
package res;

import com.prothomalo.english.R;

/** Layouts of the sign-in screens, named after their binding classes. */
public final class LayoutIds {

    private LayoutIds() {
    }

    /**
     * changePassword uses the sign_in_form layout, the same one as signInForm.
     */
    public static final int changePassword = R.layout.sign_in_form;
    public static final int codeForm = R.layout.code_form;
    public static final int details = R.layout.details;
    public static final int dialogLoader = R.layout.dialog_loader;
    /**
     * forgotPassword and codeForm both name code_form, so a change to that layout affects both
     * screens.
     */
    public static final int forgotPassword = R.layout.code_form;
    public static final int profileForm = R.layout.profile_form;
    public static final int signInForm = R.layout.sign_in_form;
    public static final int signUpForm = R.layout.sign_up_form;
    public static final int toolbarLayout = R.layout.toolbar_layout;
    public static final int webView = R.layout.web_view;
}
