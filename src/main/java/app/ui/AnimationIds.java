/*
 * Holds the slide animation resource ids as four enter/exit pairs: left, right, down, up.
 */
package app.ui;

import com.prothomalo.english.R;

/** Transition animations of the auth host activity. */
public final class AnimationIds {

    /**
     * Only static constants live here, so no instance is ever made.
     */
    private AnimationIds() {
    }

    public static final int enterFirst = R.anim.slide_left_in_anim;
    public static final int exitFirst = R.anim.slide_left_out_anim;
    public static final int enterSecond = R.anim.slide_right_in_anim;
    public static final int exitSecond = R.anim.slide_right_out_anim;
    public static final int enterThird = R.anim.slide_down_in_anim;
    public static final int exitThird = R.anim.slide_down_out;
    public static final int enterFourth = R.anim.slide_up_in_anim;
    public static final int exitFourth = R.anim.slide_up_out_anim;
}
