package res;

import com.prothomalo.english.R;

/** Drawables of the sign-in screens. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int navigationIcon = R.drawable.navigation_icon;
}
