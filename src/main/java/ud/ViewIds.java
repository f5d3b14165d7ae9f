package ud;

import com.prothomalo.english.R;

/** Ids of the views that the login and profile screens take clicks from. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int CHANGE_PASSWORD = R.id.detail_three;
    public static final int EDIT_PROFILE = R.id.detail_eight;
    public static final int forgotPasswordButton = R.id.message_view;
    public static final int loginButton = R.id.action_button;
    public static final int otherButton = R.id.privacy_text;
}
