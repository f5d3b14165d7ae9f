package ud;

import com.prothomalo.english.R;

/** Drawables of the profile screen. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int DEFAULT_AVATAR = R.drawable.default_avatar;
}
