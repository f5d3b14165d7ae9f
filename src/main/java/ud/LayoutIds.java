package ud;

import com.prothomalo.english.R;

/** Layouts of the login, profile and web screens. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int PROFILE = R.layout.details;
    public static final int WEB_VIEW = R.layout.web_view;
    public static final int fragmentLogin = R.layout.profile_form;
}
