package resources;

import com.prothomalo.english.R;

/** Layout of the edit-profile screen. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int editProfile = R.layout.register_form;
}
