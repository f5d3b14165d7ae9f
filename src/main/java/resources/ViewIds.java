package resources;

import com.prothomalo.english.R;

/** Ids of the views that the edit-profile screen takes clicks from. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int avatarButton = R.id.register_avatar;
    public static final int backButton = R.id.detail_three;
    public static final int dateButton = R.id.dob_input;
    public static final int saveButton = R.id.detail_eight;
}
