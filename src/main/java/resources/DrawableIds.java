package resources;

import com.prothomalo.english.R;

/** Drawables of the edit-profile screen. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int placeholder = R.drawable.default_avatar;
}
