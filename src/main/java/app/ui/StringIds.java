package app.ui;

import com.prothomalo.english.R;

/** Transition names that the auth host activity matches: slide left, slide right, slide up, slide down. */
public final class StringIds {

    private StringIds() {
    }

    public static final int FIRST = R.string.anim_slide_left;
    public static final int SECOND = R.string.anim_slide_right;
    public static final int THIRD = R.string.anim_slide_up;
    public static final int FOURTH = R.string.anim_slide_down;
}
