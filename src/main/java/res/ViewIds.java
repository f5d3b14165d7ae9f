/*
 * Gives the sign-in screens' views short Java names by copying each view id from the app's
 * generated R class into a constant. Code that finds a view can read a constant here instead of
 * R.id, so the id behind each name is set in one place. Some names share an id: actionButton and
 * submitButton both hold action_button, and linkButton and privacyText both hold privacy_text, so
 * either name finds the same view.
 */
package res;

import com.prothomalo.english.R;

/** View ids of the sign-in screens' layouts. */
public final class ViewIds {

    /**
     * Private, so the holder cannot be created from outside; only its static fields are read.
     */
    private ViewIds() {
    }

    /**
     * The forms' main button: the tests press it to sign in, to sign up and to send a
     * forgot-password request.
     */
    public static final int actionButton = R.id.action_button;
    public static final int addressInput = R.id.address_input;
    public static final int addressLayout = R.id.address_layout;
    public static final int buttonBar = R.id.button_bar;
    /**
     * On the forgot-password screen the e-mail address is typed into this field.
     */
    public static final int codeInput = R.id.code_input;
    public static final int coordinatorLayout = R.id.coordinator_layout;
    /**
     * Tapped on the profile to open the edit form, and tapped again in that form to save it.
     */
    public static final int detailEight = R.id.detail_eight;
    public static final int detailEleven = R.id.detail_eleven;
    public static final int detailFive = R.id.detail_five;
    public static final int detailFour = R.id.detail_four;
    public static final int detailNine = R.id.detail_nine;
    public static final int detailOne = R.id.detail_one;
    public static final int detailSeven = R.id.detail_seven;
    public static final int detailSix = R.id.detail_six;
    public static final int detailTen = R.id.detail_ten;
    /**
     * The profile's change-password view; another id holder calls the same id the edit screen's
     * back view.
     */
    public static final int detailThree = R.id.detail_three;
    public static final int detailTwelve = R.id.detail_twelve;
    public static final int detailTwo = R.id.detail_two;
    public static final int detailsAvatar = R.id.details_avatar;
    public static final int dobInput = R.id.dob_input;
    public static final int emailButton = R.id.email_button;
    public static final int emailInput = R.id.email_input;
    public static final int emailLayout = R.id.email_layout;
    public static final int errorView = R.id.error_view;
    public static final int facebookButton = R.id.facebook_button;
    /**
     * The sign-up form takes the name here, the e-mail in secondInput and the password in
     * thirdInput.
     */
    public static final int firstInput = R.id.first_input;
    public static final int firstLayout = R.id.first_layout;
    public static final int googleButton = R.id.google_button;
    public static final int linkButton = R.id.privacy_text;
    public static final int linkedinButton = R.id.linkedin_button;
    public static final int loaderMessage = R.id.loader_message;
    public static final int loadingIndicator = R.id.loading_indicator;
    public static final int messageView = R.id.message_view;
    public static final int nameInput = R.id.name_input;
    public static final int nameLayout = R.id.name_layout;
    public static final int opinionSection = R.id.opinion_section;
    public static final int passwordInput = R.id.password_input;
    public static final int passwordLayout = R.id.password_layout;
    public static final int phoneInput = R.id.phone_input;
    public static final int phoneLayout = R.id.phone_layout;
    public static final int policy = R.id.policy;
    public static final int policyContainer = R.id.policy_container;
    public static final int policyView = R.id.policy_view;
    public static final int privacyText = R.id.privacy_text;
    public static final int profileEmailInput = R.id.profile_email_input;
    public static final int profileEmailLayout = R.id.profile_email_layout;
    /**
     * On the login screen this field takes the e-mail address, and profileEmailInput takes the
     * password.
     */
    public static final int profileNameInput = R.id.profile_name_input;
    public static final int profileNameLayout = R.id.profile_name_layout;
    public static final int registerAvatar = R.id.register_avatar;
    public static final int secondInput = R.id.second_input;
    public static final int secondLayout = R.id.second_layout;
    public static final int signInEmailInput = R.id.sign_in_email_input;
    public static final int signInEmailLayout = R.id.sign_in_email_layout;
    public static final int signInNameInput = R.id.sign_in_name_input;
    public static final int signInNameLayout = R.id.sign_in_name_layout;
    public static final int submitButton = R.id.action_button;
    public static final int termsText = R.id.terms_text;
    public static final int thirdInput = R.id.third_input;
    public static final int thirdLayout = R.id.third_layout;
    public static final int twitterButton = R.id.twitter_button;
    public static final int toolbar = R.id.toolbar;
    public static final int webView = R.id.web_view;
}
