/*
 * A frame holding one centred spinner, shown under a list while its next page loads. show and hide
 * switch its visibility, and showProgress and hideProgress call them.
 */
package com.bridenia.prothomalo.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The row under a list that shows a spinner while the next page loads.
 */
public class EndLessScrollProgressBar extends FrameLayout {

    public EndLessScrollProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Takes attrs so the row can also be inflated from XML; the spinner keeps its own size and
     * sits centred in the frame.
     */
    public EndLessScrollProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden row takes no space at the end of the list.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void showProgress() {
        show();
    }

    public void hideProgress() {
        hide();
    }
}
